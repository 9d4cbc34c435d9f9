/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelTextAdapter of the android-wheel widget
 * library, which no package registry serves. It holds only what this app's wheel adapters call:
 * the constructor with the item layout and text view ids, getItemsCount, getItemText and an int
 * getItemId, and the library's getItem(index, convertView, parent), through which a wheel gets an
 * item's row. It is not an android.widget.Adapter (whose getItemId returns long).
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	protected Context context;
	/** Layout of an item view, and the id of the TextView in it that shows getItemText. */
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public abstract int getItemId(int index);

	/** The item's row: the item layout (convertView when given) with getItemText in its text view. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		((TextView) convertView.findViewById(itemTextResourceId)).setText(getItemText(index));
		return convertView;
	}
}

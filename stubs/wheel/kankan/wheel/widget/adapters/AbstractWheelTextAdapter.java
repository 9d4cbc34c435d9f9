/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelTextAdapter of the android-wheel widget
 * library, which no package registry serves. It holds only what this app's wheel adapters call:
 * the constructor with the item layout and text view ids, getItemsCount, getItemText and an int
 * getItemId. It is not an android.widget.Adapter (whose getItemId returns long).
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {

	/** itemResource: layout of an item view; itemTextResource: the id of the TextView in it that shows getItemText. */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public abstract int getItemId(int index);
}

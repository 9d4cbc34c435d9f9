package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.NameId;
import com.quanotix.tsay.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter that shows each NameId's name.
 */
public class NameIdWheelAdapter extends AbstractWheelTextAdapter {
	
	private List<NameId> data;

	public NameIdWheelAdapter(Context context, List<NameId> list) {
		// Uses city_holo_layout with the city_name text view by default.
		this(context,  R.layout.city_holo_layout, R.id.city_name,
				list);

	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param itemResource
	 *            the resource ID for a layout file containing a TextView to use
	 *            when instantiating items views
	 * @param itemTextResource
	 *            the resource ID for a text view in the item layout
	 * @param list
	 *            the items to show
	 */
	public NameIdWheelAdapter(Context context, int itemResource,
			int itemTextResource, List<NameId> list) {
		super(context, itemResource, itemTextResource);
		this.data = list;
	}

	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return data.get(index).getName();
	}

	public NameId getItem(int location) {
		return data.get(location);
	}

	@Override
	public int getItemId(int position) {
		// Returns the item's own id, not its position.
		return getItem(position).getId();
	}

}

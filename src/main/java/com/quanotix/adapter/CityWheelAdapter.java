/*
 * Supplies a list of City objects to a wheel picker: the wheel gets the list size as its item
 * count and each city's name as row text, and an item's id is the city's own id rather than its
 * position.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.City;
import com.quanotix.tsay.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityWheelAdapter extends AbstractWheelTextAdapter {

	private List<City> data;
	private Context ct;

	public CityWheelAdapter(Context context, List<City> data) {
		this(context, R.layout.city_holo_layout, R.id.city_name, data);
	}

	public CityWheelAdapter(Context context, int itemResource, int itemTextResource, List<City> data) {
		super(context, itemResource, itemTextResource);
		this.data = data;
	}

	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return data.get(index).getName();
	}
	
	
	public City getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getItemId(int position) {
		return getItem(position).getId();
	}
}

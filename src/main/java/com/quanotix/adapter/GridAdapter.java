/*
 * Adapts grid entries to cells, reporting one cell more than the list holds so that the last cell
 * is the add cell.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.entity.GridEntity;
import com.quanotix.tsay.R;

import java.util.List;

/**
 * The hall's shortcut grid: one cell per entry, then a last cell to add one.
 */
public class GridAdapter extends BaseListAdapter<GridEntity> {

	public GridAdapter(Context context, List<GridEntity> data) {
		super(context, data);
	}

	@Override
	public int getCount() {
		// An empty list still gives one cell, the add cell.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so it returns null; with 3 entries, position 3 gives null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.grid_item_text);
		if (position < list.size()) {
			tv.setText(list.get(position).name);
		} else {
			// Also set on a recycled cell, so an entry's name never lingers on the add cell.
			tv.setText(R.string.adapter_add);
		}
		return convertView;
	}
}

package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.GridEntity;
import com.quanotix.tsay.R;

import java.util.List;

/**
 * The hall's shortcut grid: one cell per entry, then a last cell to add one.
 */
public class GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GridEntity> data;

	public GridAdapter(Context context, List<GridEntity> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.grid_item_text);
		if (position < data.size()) {
			tv.setText(data.get(position).name);
		} else {
			tv.setText(R.string.adapter_add);
		}
		return convertView;
	}
}

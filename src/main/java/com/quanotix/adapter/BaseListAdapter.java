package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list it shares with its owner; subclasses only build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	protected LayoutInflater mInflater;

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		return list;
	}

	/** Appends the rows and shows them at once. */
	public void addData(List<T> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}
}

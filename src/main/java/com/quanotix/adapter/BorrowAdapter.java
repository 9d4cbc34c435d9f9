package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.LoanType;
import com.quanotix.tsay.R;

import java.util.List;

/**
 * The loan types of BorrowFragment, one name a row.
 */
public class BorrowAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<LoanType> data;

	public BorrowAdapter(Context context, List<LoanType> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_text_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.adapter_text)).setText(data.get(position).getName());
		return convertView;
	}
}

/*
 * Adapts a list of LoanType to rows of adapter_text_row, each showing the type's name.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.entity.LoanType;
import com.quanotix.tsay.R;

import java.util.List;

/**
 * The loan types of BorrowFragment, one name a row.
 */
public class BorrowAdapter extends BaseListAdapter<LoanType> {

	public BorrowAdapter(Context context, List<LoanType> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its text is reset, so every row must set the
		// text.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_text_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.adapter_text)).setText(list.get(position).getName());
		return convertView;
	}
}

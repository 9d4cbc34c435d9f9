/*
 * Binds each completed bill to a row showing its title, invested amount, bid amount, rate,
 * received total, last repayment date and overdue periods. Rows reuse a holder kept in the view's
 * tag. Tapping the expandable area opens the investment details screen as a financial bill page
 * for that bill's bid.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.entity.CompleteBillData;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteBillAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context c;
	List<CompleteBillData> data;

	public CompleteBillAdapter(Context c, List<CompleteBillData> data) {
		inflater = LayoutInflater.from(c);
		this.c = c;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates its layout and looks up each child view once; a recycled row takes
		// them from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_complete_bill, null);
			holder.complete_bill_title = (TextView) convertView
					.findViewById(R.id.complete_bill_title);
			holder.complete_bill_num = (TextView) convertView
					.findViewById(R.id.complete_bill_num);
			holder.complete_bid_amount = (TextView) convertView
					.findViewById(R.id.complete_bid_amount);
			holder.complete_bid_apr = (TextView) convertView
					.findViewById(R.id.complete_bid_apr);
			holder.complete_bid_total = (TextView) convertView
					.findViewById(R.id.complete_bid_total);

			holder.complete_bid_time = (TextView) convertView
					.findViewById(R.id.complete_bid_time);
			holder.complete_bill_overdue = (TextView) convertView
			.findViewById(R.id.complete_bill_overdue);
			holder.complete_expandable = convertView
			.findViewById(R.id.complete_expandable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompleteBillData child = data.get(position);
		holder.complete_bill_title.setText(child.getTitle());
		// Amounts are printed as the getters return them behind a ￥ sign, and the rate gets a
		// trailing percent sign, with no further formatting.
		holder.complete_bill_num.setText("￥" + 
				child.getInvest_amount());
		holder.complete_bid_amount.setText("￥" + 
				child.getBid_amount());
		holder.complete_bid_apr.setText( 
				child.getApr() + "%");

		holder.complete_bid_total.setText("￥" + 
				child.getReceiving_amount());
		// A missing last repayment time shows as --; otherwise only the year-month-day part of the
		// time is shown, with no time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s = child.getLast_repay_time()==null?"--":
			sdf.format(new Date(child.getLast_repay_time().getTime()));
		holder.complete_bid_time.setText(s);
		holder.complete_bill_overdue.setText(child.getOverdue_payback_period());
		// The listener is replaced on each bind, so a recycled row opens the bill now at this
		// position. The inflater's context must be an Activity for the cast to succeed.
		holder.complete_expandable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("borrowId", data.get(position).getBid_id());
				p.put("page_type", InvestDetailsActivity.PAGE_TYPE_FINANCIAL_BILL);
				UIManager.switcher((Activity) inflater.getContext(),
						InvestDetailsActivity.class, p);
			}
		});
		return convertView;
	}

	/**
	 * Holds the views found once, when a row is first inflated.
	 */
	final class ViewHolder {
		public TextView complete_bill_title;
		public ImageView complete_bill_type, complete_bill_right_iv;
		public TextView complete_bill_num;
		public TextView complete_bid_amount;
		public TextView complete_bid_apr;
		public TextView complete_bid_total;
		public TextView complete_bid_time;
		public TextView complete_bill_overdue;
		public View complete_expandable;
	}
}

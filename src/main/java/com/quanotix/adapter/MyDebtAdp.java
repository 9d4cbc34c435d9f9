/*
 * Lists debt transfers from a LinkedList of MyDebtRight in item_tranfer rows. Each row shows the
 * title, the reason, the time left until the end time, the debt amount, the transfer price, the
 * highest offer and a marker for quality debts. Rows reuse a ViewHolder from the view tag, and
 * getTransferId gives callers each entry's transfer id next to the standard row id.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.MyDebtRight;
import com.quanotix.manager.Utils;
import com.quanotix.tsay.R;

import java.util.LinkedList;

public class MyDebtAdp extends BaseAdapter {
	private LayoutInflater inflater;
	Context c;
	LinkedList<MyDebtRight> data;

	public MyDebtAdp(Context mc, LinkedList<MyDebtRight> list) {
		inflater = LayoutInflater.from(mc);
		c = mc;
		data = list;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public MyDebtRight getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the entity id; getTransferId below returns the separate transfer id for the same
		// row.
		return data.get(position).getId();
	}

	public long getTransferId(int position) {
		return data.get(position).getInvest_transfer_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_tranfer, null);

			holder.title = (TextView) convertView
					.findViewById(R.id.tv_transfer_title);
			holder.info = (TextView) convertView
					.findViewById(R.id.tv_transfer_info);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_transfer_time);
			holder.principal_money = (TextView) convertView
					.findViewById(R.id.tv_transfer_principal_money);
			holder.auction_money = (TextView) convertView
					.findViewById(R.id.tv_transfer_auction_money);
			holder.now_money = (TextView) convertView
					.findViewById(R.id.transfer_now_money);
			holder.talent = (TextView) convertView.findViewById(R.id.talent);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null title or reason into the text "null" instead of
		// failing.
		holder.title.setText(""
				+ data.get(position).getTransfer_title());
		holder.info.setText(""
				+ data.get(position).getTransfer_reason());
		// Milliseconds left until the end time, which turn negative once the end has passed: an
		// end 1000 ms ago gives -1000. This value and the label for expired go to Utils.parseDate,
		// which builds the shown text.
		long tm = data.get(position).getEnd_time().getTime()
				- System.currentTimeMillis();
		System.out.println("****<<<<<<<<<>>>>>>>><******** " + data.get(position).getEnd_time().getTime());
		System.out.println("****<<<<<<<<<>>>>>>>><******** " + System.currentTimeMillis());
		holder.time.setText(Utils.parseDate(tm, "已过期"));
		// Each amount is appended unformatted after the yuan sign.
		holder.principal_money.setText("￥"
				+ data.get(position).getDebt_amount());
		holder.auction_money.setText("￥"
				+ data.get(position).getTransfer_price());
		holder.now_money.setText("￥"
				+ data.get(position).getMax_offer_price());
		// Shown only for quality debts and set to GONE otherwise, so a recycled row never carries
		// the marker over from another entry.
		holder.talent.setVisibility(data.get(position)
				.isIs_quality_debt() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	final class ViewHolder {
		public TextView title;
		public TextView info;
		public TextView time;
		public TextView principal_money;
		public TextView auction_money;
		public TextView now_money;
		public TextView talent;

	}

}

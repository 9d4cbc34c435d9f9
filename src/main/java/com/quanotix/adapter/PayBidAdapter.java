/*
 * Lists bids under repayment in item_pay_bid rows, showing the title, a fixed status label, the
 * amount, the period, the repayment date and an image. Row ids are plain positions, and views are
 * recycled through a ViewHolder from the view tag.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.PayBid;
import com.quanotix.manager.ActivityUtils;
import com.quanotix.manager.ImageManager;
import com.quanotix.tsay.R;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class PayBidAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context c;
	LinkedList<PayBid> data;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public PayBidAdapter(Context mc, LinkedList<PayBid> data) {
		inflater = LayoutInflater.from(mc);
		c = mc;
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
		// The id is the position, so ids shift when entries are added or removed ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Built on every bind. The pattern has no grouping and no required fraction digits, so
		// 1500.50 shows its digits as 1500.5 and 2000.0 as 2000.
		DecimalFormat df = new DecimalFormat("############.########### ");
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_pay_bid, null);
			holder.tv_paybid_title = (TextView) convertView
					.findViewById(R.id.tv_paybid_title);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_qishu = (TextView) convertView.findViewById(R.id.tv_qishu);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.paybid_img = (ImageView) convertView
					.findViewById(R.id.paybid_img);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_paybid_title.setText(data.get(position).getTitle()
				.toString());
		// Every row gets the same repaying status text, whatever the entry holds.
		holder.tv_type.setText("还款中");
		holder.tv_money
				.setText("￥"
						+ df.format(data.get(position)
								.getAmount()));
		holder.tv_qishu.setText(data.get(position).getPeriod());
		String repayDate = "";
		// A repayment time of zero means no date, and the label is then shown with an empty date.
		if (data.get(position).getMent_time() != 0) {
			repayDate = ActivityUtils.getSimpleDate2(data.get(
					position).getMent_time());
		}
		holder.tv_time.setText("还款日期:  " + repayDate);
		// The filename goes to the loader unchanged, without the getImageUrl or getImgPath mapping
		// the other adapters apply.
		ImageManager.getInstance().displayImage(
				data.get(position)
						.getSmall_image_filename(),
				holder.paybid_img,
				ImageManager.getNewsHeadOptions());
		return convertView;
	}

	final class ViewHolder {
		public TextView tv_paybid_title;
		public TextView tv_type;
		public TextView tv_money;
		public TextView tv_qishu;
		public TextView tv_time;
		public ImageView paybid_img;
	}

}

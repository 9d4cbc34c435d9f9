/*
 * Binds creditor transfer entries to rows showing a type icon, title, transfer price, highest
 * offer, a status label and the end date. The status code is mapped to one of several fixed
 * strings, and the date shows month and day only. The fields and the holder are protected, so
 * subclasses can reach them.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.CreditorTransferEntity;
import com.quanotix.manager.StringManager;
import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreditorAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context c;
	protected List<CreditorTransferEntity> data;

	public CreditorAdapter(Context c, List<CreditorTransferEntity> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_creditor, null);
			holder.creditor_title = (TextView) convertView
					.findViewById(R.id.creditor_title);
			holder.creditor_transfer_price = (TextView) convertView
					.findViewById(R.id.creditor_transfer_price);
			holder.creditor_max_offer_price = (TextView) convertView
					.findViewById(R.id.creditor_max_offer_price);
			holder.creditor_status = (TextView) convertView
					.findViewById(R.id.creditor_status);
			holder.creditor_remainTime = (TextView) convertView
					.findViewById(R.id.creditor_remainTime);
			holder.creditor_type = (ImageView) convertView
					.findViewById(R.id.creditor_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CreditorTransferEntity child = data.get(position);

		// Types 2 and 1 pick different icons. Any other type sets no image, so a recycled row
		// keeps the icon it last showed. getType must not be null.
		if (child.getType().equals("2")) {
			holder.creditor_type.setImageResource(R.drawable.icon_jing);
		} else if (child.getType().equals("1")) {
			holder.creditor_type.setImageResource(R.drawable.icon_ding);
		}
		holder.creditor_title.setText(child.getTitle());
		// The transfer price is shown formatted with no currency sign, while a missing max price
		// falls back to ￥0.00.
		holder.creditor_transfer_price.setText(StringManager.parseAmount(child.getTransfer_price()));
		holder.creditor_max_offer_price.setText(child.getMax_price()==null?
				"￥0.00":
					"￥"+StringManager.parseAmount(child.getMax_price()));
		// Statuses 1 and 2 share the transfer label, and -2, -3 and -5 share the failure label. -4
		// and any unlisted code clear the text, so no stale label stays on a recycled row.
		switch (child.getStatus()) {
		case -1:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_notthrough));
			break;
		case 0:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_audio));
			break;
		case 1:
		case 2:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_transfer));
			break;
		case 3:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_auction_succeed));
			break;
		case 4:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_confirmed));
			break;
		case -2:
		case -3:
		case -5:
			holder.creditor_status.setText(inflater.getContext().getString(R.string.creditor_state_failure));
			break;			
		case -4:
		default:
			holder.creditor_status.setText("");
			break;
		}

		// Starts empty, so a missing end time clears the field. Otherwise only month and day are
		// shown, so day 9 of the third month shows as 03-09.
		String date = "";
		 if(child.getEnd_time()!=null){
		 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		 date = sdf.format(new Date(child.getEnd_time().getTime()));
		 }

		// Logs the raw end time on every bind.
		Log.i(">>>>>>>>>>>>>>", 
				child.getEnd_time() + "date<<<<<<<<<<<<<<<<<<<<");
		holder.creditor_remainTime.setText( 
				date);
		return convertView;
	}

	protected class ViewHolder {
		public TextView creditor_title;
		public ImageView creditor_type;
		public TextView creditor_status;
		public TextView creditor_transfer_price;
		public TextView creditor_max_offer_price;
		public TextView creditor_remainTime;
	}
}

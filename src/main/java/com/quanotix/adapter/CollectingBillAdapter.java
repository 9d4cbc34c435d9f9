/*
 * Binds each outstanding bill to a list row showing its title, transfer state, amount still due,
 * total, received amount, overdue periods and repayment progress. Rows are recycled through a
 * holder stored as the view's tag, and every click listener is set again on each bind so it uses
 * the current position. The plus button opens one shared popup offering a creditor transfer and a
 * blacklist entry, and tapping the row body opens the investment details screen. Each of these
 * navigations casts the stored context to Activity.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanotix.activity.AddBlacklistActivity;
import com.quanotix.activity.CreditorTransferActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.entity.CollectingBillData;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectingBillAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context c;
	List<CollectingBillData> data;
	/**
	 * One popup serves the whole list, and each plus click replaces it, so a popup opened from one
	 * row is the one that a later click on any row dismisses.
	 */
	private PopupWindow popWin;
	private ImageButton prev_plus;

	public CollectingBillAdapter(Context c, List<CollectingBillData> data) {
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
			convertView = inflater.inflate(R.layout.item_collecting_bill, null);
			holder.collecting_bill_title = (TextView) convertView
					.findViewById(R.id.collecting_bill_title);
			holder.collecting_bill_state = (TextView) convertView
					.findViewById(R.id.collecting_bill_state);
			holder.collecting_bill_num = (TextView) convertView
					.findViewById(R.id.collecting_bill_num);
			holder.collecting_bill_total = (TextView) convertView
					.findViewById(R.id.collecting_bill_total);
			holder.collecting_bill_already = (TextView) convertView
					.findViewById(R.id.collecting_bill_already);
			holder.collecting_bid_remain = (TextView) convertView
					.findViewById(R.id.collecting_bid_remain);
			holder.collecting_bill_pro = (TextView) convertView
					.findViewById(R.id.collecting_bill_pro);
			holder.collecting_bill_overdue = (TextView) convertView
			.findViewById(R.id.collecting_bill_overdue);
			holder.collecting_expandable = convertView
			.findViewById(R.id.collecting_expandable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A state text is shown only for status -1, status 1, or status 0 with no transfer id. Any
		// other combination shows none.
		final CollectingBillData child = data.get(position);
		int status = child.getTransfer_status();
		if (status == -1) { // 债权
			holder.collecting_bill_state.setText(inflater
					.getContext().getString(R.string.records_bill_status_transfer));
		} else if (status == 0 && child.getTransfers_id() == 0) { //正常
			holder.collecting_bill_state.setText(inflater
					.getContext().getString(R.string.records_bill_status_normal));
		} else if (status == 1) {
			holder.collecting_bill_state.setText(inflater
					.getContext().getString(R.string.records_bill_status_transfer_ing));
		} else {
			holder.collecting_bill_state.setText("");
		}
		holder.collecting_bill_title.setText(child.getTitle());
		
		// The amount still to collect is receiving minus received, passed through
		// StringManager.parseDouble; for example, 1000 receiving and 250 received formats 750. The
		// same figure fills the remaining field below.
		holder.collecting_bill_num.setText("￥" + StringManager.parseDouble(child.getReceiving_amount()
				- child.getHas_received_amount()));
		holder.collecting_bill_total.setText("￥" + StringManager.parseDouble(child.getReceiving_amount()));
		holder.collecting_bill_already.setText(
				"￥" + child.getHas_received_amount());
		holder.collecting_bill_overdue.setText(child.getOverdue_payback_period());
		//待收
		holder.collecting_bid_remain.setText("￥" + StringManager.parseDouble(child.getReceiving_amount()
				- child.getHas_received_amount()));
		// Progress is periods repaid over total periods. When the period unit is 1 or
		// getIs_sec_bid is true, the total is fixed at 1; otherwise it is the bid's period, so 2
		// repaid of 6 shows 2/6.
		if (child.getPeriod_unit() == 1||child.getIs_sec_bid()) {
			holder.collecting_bill_pro.setText(child
					.getHas_payback_period() + "/1");
		} else {
			holder.collecting_bill_pro.setText(child
					.getHas_payback_period()
					+ "/"
					+ child.getPeriod());
		}
		final ImageButton plus = (ImageButton) convertView
		.findViewById(R.id.collecting_bill_plus);
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prev_plus = null;
				// prev_plus was set to null just above, so whenever a popup is showing, this click
				// only dismisses it and returns; a new popup opens only when none is showing.
				if(popWin!=null&&popWin.isShowing()){
					popWin.dismiss();
					if(prev_plus!=plus)
						return;
				}
				prev_plus = plus;
				final View popView = inflater.inflate(
						R.layout.popwindow_collecting_bill, null);
				// The popup is one button height tall per option. Status 0 keeps both transfer and
				// blacklist, giving twice the button height, while status 1 or -1 hides the
				// transfer option and gives one height. Any other status leaves the height at 0.
				int plusH = 0;
				if (status == 0) {
					plusH = plus.getHeight() * 2;
				} else if (status == 1 || status == -1) {
					popView.findViewById(R.id.collected_bill_transfer).setVisibility(View.GONE);
					plusH = plus.getHeight();
				}
				// The popup is created non-focusable and as wide as the plus button, then dropped
				// down directly below it.
				popWin = new PopupWindow(popView, plus.getWidth(),
						plusH, false);
				popWin.showAsDropDown(plus);
				View transfer = popView
						.findViewById(R.id.collected_bill_transfer);
				transfer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popWin.dismiss();
						// The transfer screen receives the bid id, the bill id and the uncollected
						// amount, computed as in the row and read from data at this position when
						// the option is tapped.
						Map<String, Object> p = new HashMap<String, Object>();
						p.put("bid_id", data.get(position).getBid_id());
						// 债权Id
						p.put("id", data.get(position).getId());
						p.put("collectCapital", StringManager.parseDouble(data.get(position).getReceiving_amount()
								- data.get(position).getHas_received_amount()));
						UIManager.switcher((Activity) CollectingBillAdapter.this.c,
								CreditorTransferActivity.class, p);
					}
				});
				TextView blacklist = (TextView) popView
						.findViewById(R.id.collecting_blacklist);
				blacklist.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWin.dismiss();
						// The blacklist screen gets only the bid id and the name from the bill at
						// this position.
						Map<String, Object> p = new HashMap<String, Object>();
						p.put("bid_id", data.get(position).getBid_id());
						p.put("name", data.get(position).getName());
						UIManager.switcher((Activity) CollectingBillAdapter.this.c,
								AddBlacklistActivity.class, p);
					}
				});
			}
		});
		// Opens investment details in the default page type, keyed by the bill's bid id under
		// borrowId.
		holder.collecting_expandable.findViewById(R.id.collecting_expandable).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("borrowId", data.get(position).getBid_id());
				p.put("page_type", InvestDetailsActivity.PAGE_TYPE_DEFAULT);
				UIManager.switcher((Activity) c,
						InvestDetailsActivity.class, p);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views; the plus button is looked up on every bind rather than through
	 * this holder.
	 */
	final class ViewHolder {
		public TextView collecting_bill_plus;
		public TextView collecting_bill_title;
		public ImageView collecting_bill_type, collecting_bill_right_iv;
		public TextView collecting_bill_state;
		public TextView collecting_bill_num;
		public TextView collecting_bill_total;
		public TextView collecting_bill_already;
		public TextView collecting_bid_remain;
		public TextView collecting_bill_pro;
		public TextView collecting_bill_overdue;
		private View collecting_expandable;
	}
}

package com.quanotix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.entity.FinancialBilData;
import com.quanotix.manager.StringManager;
import com.quanotix.tsay.R;

import java.util.List;

/**
 * The rows of FinancialBillsActivity: title, repay state, period and amount, repay date. Ids are
 * positions: the screen reads its row by id.
 */
public class FinancialBilAdapter extends BaseListAdapter<FinancialBilData> {

	/**
	 * @param handler
	 *            not used (the screen passes null)
	 */
	public FinancialBilAdapter(Context context, List<FinancialBilData> data, Handler handler) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_financial_bill, parent, false);
		}
		FinancialBilData bill = list.get(position);
		Context c = convertView.getContext();
		((TextView) convertView.findViewById(R.id.fb_title)).setText(bill.getTitle());
		// 已还款 or 未还款, then 已逾期 for an overdue bill.
		((TextView) convertView.findViewById(R.id.fb_status)).setText(
				c.getString(bill.isRepaid() ? R.string.bill_repaid : R.string.bill_unpaid)
						+ (bill.isOverdue() ? " " + c.getString(R.string.bill_overdue) : ""));
		((TextView) convertView.findViewById(R.id.fb_amount)).setText("第" + bill.getPeriod()
				+ "期 应还￥" + StringManager.getDotDecimalFormat(bill.getAmount()));
		((TextView) convertView.findViewById(R.id.fb_date)).setText(bill.getRepayTime());
		return convertView;
	}
}

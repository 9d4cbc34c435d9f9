/*
 * Shows promoted members in item_promete_member rows: the name on the toggle text, the
 * registration date, an active or inactive label and an HTML block of details. addData appends a
 * page of entries and refreshes the view itself, so callers need no separate notify.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.PromoteMemberEntity;
import com.quanotix.manager.ActivityUtils;
import com.quanotix.tsay.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PromoteMemberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context c;
	List<PromoteMemberEntity> data;

	public PromoteMemberAdapter(Context mc, List<PromoteMemberEntity> data) {
		inflater = LayoutInflater.from(mc);
		c = mc;
		this.data = data;
	}

	/**
	 * Appends to the list passed in at construction, which the caller therefore shares with this
	 * adapter.
	 */
	public void addData(List<PromoteMemberEntity> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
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
		// The position is the id, so ids shift when entries are added or removed ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_promete_member, null);
			holder.expandable_toggle_button = (TextView) convertView
					.findViewById(R.id.expandable_toggle_button);
			holder.tv_member_time = (TextView) convertView
					.findViewById(R.id.tv_member_time);
			holder.tv_promote_type = (TextView) convertView
					.findViewById(R.id.tv_promote_type);
			holder.member_info_tv = (TextView) convertView.findViewById(R.id.member_info_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.expandable_toggle_button.setText(data.get(position).getName());
		// Formatted once and reused both in the date label and in the details block.
		String register_time = ActivityUtils.getSimpleDate(data.get(position)
				.getTime().getTime());
		holder.tv_member_time.setText(register_time);
		// Only the exact string "true" counts as active and any other value as inactive; a null
		// value throws NullPointerException.
		if (data.get(position).getIs_active().equals("true")) {
			holder.tv_promote_type.setText(Html.fromHtml("有效"));
		} else {
			holder.tv_promote_type.setText(Html.fromHtml("无效"));
		}
		// Null, empty or whitespace-only account numbers count as having no custody account.
		boolean hasCustodyAccount = StringUtils.isNotBlank(data.get(position).getIps_acct_no());
		// The <br> tags split the details into separate lines once Html.fromHtml parses them; the
		// amounts are appended as stored after the yuan sign.
		holder.member_info_tv.setText(Html.fromHtml("真实姓名:"
				+ data.get(position).getReality_name() + "<br>" + "是否开通托管账户:"
				+ (hasCustodyAccount?"是":"否") 
				+ "<br>" + "注册时间:" + register_time + "<br>"+ "借款交易额: ￥" +
				data.get(position).getBid_amount() + "<br>" + "理财交易额: ￥"
				+ data.get(position).getInvest_amount() + "<br>" + "CPS奖金: ￥"
				+ data.get(position).getCps_award() + "<br>"));
		return convertView;
	}

	final class ViewHolder {
		public TextView expandable_toggle_button;
		public TextView tv_member_time;
		public TextView member_info_tv;
		public TextView tv_promote_type;
	}

}

/*
 * Fills investment list rows for one product kind, and setInitData must supply the title and kind
 * before rows are drawn. The kind picks the badge letter and colour, the "ended" wording, and,
 * together with is_limits_max, whether amount and period show "无限制". The action button is enabled
 * only for status 1 or 2 when the publish time is not in the future. Tapping it asks a logged-out
 * user to log in; otherwise it opens FinanceDetailsActivity with the kind, title, bid id and
 * no-limit flag.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.entity.FinanceBaseEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.ViewHolderUtil;
import com.quanotix.view.CircleProfitView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财富投资列表适配器
 * 此页面为 亲,石,普,企 等
 *
 */
public class FinanceNormalAdapter extends BaseListAdapter<FinanceBaseEntity> {
	// 亲,石,普,企
	private int type;
	/**
	 * The title is passed on unchanged to the details screen when the button is tapped.
	 */
	private String title;

	/***
	 * 构造函数
	 * @param context
	 */
	public FinanceNormalAdapter(Context context, List<FinanceBaseEntity> list) {
		super(context, list);
	}
	
	public void setInitData(String title,int type){
		this.title = title;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_finance, parent, false);
		// 获取控件
		TextView tvTitle = ViewHolderUtil.get(convertView, R.id.tvTitle);
		TextView tvApr = ViewHolderUtil.get(convertView, R.id.tvApr);
		TextView tvAmount = ViewHolderUtil.get(convertView, R.id.tvAmount);
		TextView tvPeriod = ViewHolderUtil.get(convertView, R.id.tvPeriod);
		CircleProfitView profitView = ViewHolderUtil.get(convertView, R.id.profitView);
		final TextView tvMinInvest = ViewHolderUtil.get(convertView, R.id.tvMinInvest);
		TextView tvRepayment = ViewHolderUtil.get(convertView, R.id.tvRepayment);
		Button btnInvest = ViewHolderUtil.get(convertView, R.id.btnInvest);
		TextView tvType = ViewHolderUtil.get(convertView, R.id.tvType);
		//成员属性赋值
		final FinanceBaseEntity entity = list.get(position);
		tvTitle.setText(entity.title);
		// APR and bonus rates are shown with one decimal, so 7.5 becomes "7.5%".
		tvApr.setText(String.format("%.1f",entity.apr)+"%");
		// The no-limit display applies only to the short-term company kind when the item has no
		// maximum limit.
		final boolean hasNoLimit = !entity.is_limits_max && type == FinanceDetailsActivity.TYPE_COMPANY_SHORT;
		tvAmount.setText(hasNoLimit ? "无限制" : StringManager.getDotDecimalFormat(entity.availableAmount));
		tvPeriod.setText(hasNoLimit ? "无限制" : entity.period + PersonUtils.getTimeUnit(entity.period_unit, context));
		tvMinInvest.setText(StringManager.getDecimalFormat(entity.min_invest_amount) + "元起投");
		tvRepayment.setText(entity.repay_name);
		profitView.setDrawTxt("加息" + String.format("%.1f", entity.coup_apr)+"%");
		// The bonus-rate badge is hidden when coup_apr is exactly 0.
		profitView.setVisibility(entity.coup_apr == 0 ? View.GONE : View.VISIBLE);
		//设置投资详情按钮
		if(entity.pub_time != null && entity.pub_time.getTime()>System.currentTimeMillis()){
			btnInvest.setText("尚未开始");
			btnInvest.setEnabled(false);
		}else if(entity.status == 1 || entity.status == 2){
			btnInvest.setText("查看详情");
			btnInvest.setEnabled(true);
		}else if (entity.status == 5){
			if(type == FinanceDetailsActivity.TYPE_QQ){
				btnInvest.setText("契约结束");
			}else{
				btnInvest.setText("收益结束");
			}
			btnInvest.setEnabled(false);
		}else{
			btnInvest.setText(PersonUtils.getBidStatus(entity.status));
			btnInvest.setEnabled(false);
		}
		//根据类型设置背景
		switch (type) {
		case FinanceDetailsActivity.TYPE_QQ:
			tvType.setText("亲");
			tvType.setBackgroundColor(context.getResources().getColor(
					R.color.type_qin));
			break;
		case FinanceDetailsActivity.TYPE_SMX:
			tvType.setText("石");
			tvType.setBackgroundColor(context.getResources().getColor(
					R.color.type_shi));
			break;
		case FinanceDetailsActivity.TYPE_PH:
			tvType.setText("普");
			tvType.setBackgroundColor(context.getResources().getColor(
					R.color.type_pu));
			break;
		// Every kind not listed above is treated as 企, and its minimum-investment text is hidden.
		default:
			// 企类型没有最小投资额
			tvMinInvest.setVisibility(View.GONE);
			tvType.setText("企");
			tvType.setBackgroundColor(context.getResources().getColor(
					R.color.type_qi));
			break;
		}
		btnInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login only a prompt is shown, and no navigation happens.
				if (!User.isLogin()) {
					UIManager.getLoginDialog(context, R.string.please_login);
					return;
				}
				Map<String, Object> _map = new HashMap<String, Object>();
				_map.put("finance_type", type);
				_map.put("title", title);
				_map.put("bidId", entity.id);
				_map.put("hasNoLimit", hasNoLimit);//是否有限制
				UIManager.switcher((Activity) context,FinanceDetailsActivity.class, _map);
			}
		});
		
		return convertView;
	}

}

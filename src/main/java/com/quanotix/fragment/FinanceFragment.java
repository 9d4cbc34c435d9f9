/*
 * Menu of four finance entries. Each tap starts FinanceListActivity with a finance_type and a
 * title, except the third, which opens FinanceCompanyActivity. lyFang's height is derived from the
 * screen width when the view is built.
 */
package com.quanotix.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanotix.activity.FinanceCompanyActivity;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.activity.FinanceListActivity;
import com.quanotix.manager.DeviceManager;
import com.quanotix.tsay.R;

public class FinanceFragment extends BaseFragment {
	@Bind(R.id.lyFang)
	LinearLayout lyFang;
	@Override
	protected int getContentRes() {
		return R.layout.fragment_finance;
	}
	@Override
	protected void initViewOrData() {
		super.initViewOrData();
		// The height is 80% of the screen width, truncated to an int. For example, a 1080 px wide
		// screen gives 864 px.
		lyFang.getLayoutParams().height=(int)(DeviceManager.getScreenWidth(fa)*0.8);
	}

	@OnClick({R.id.first_layout,R.id.second_layout,
		R.id.third_layout,R.id.fouth_layout})
	void click(View v){
		Intent i=new Intent(fa,FinanceListActivity.class);
		switch (v.getId()) {
		case R.id.first_layout:
			i.putExtra("finance_type", FinanceDetailsActivity.TYPE_PH);
			i.putExtra("title", "普惠金融");
			break;
		case R.id.second_layout:
			i.putExtra("finance_type", FinanceDetailsActivity.TYPE_SMX);
			i.putExtra("title", "石墨烯产业金融");
			break;
		case R.id.third_layout:
			// setComponent switches the target to FinanceCompanyActivity, and no extras are added
			// for it.
			i.setComponent(new ComponentName(fa,FinanceCompanyActivity.class));
			break;
		case R.id.fouth_layout:
			i.putExtra("finance_type", FinanceDetailsActivity.TYPE_QQ);
			i.putExtra("title", "亲情契约");
			break;
		}
		fa.startActivity(i);
	}
}

package com.quanotix.activity;

import com.quanotix.tsay.R;

/**
 * 中小企业财富管理: the company products. Its pages are not set yet.
 */
public class FinanceCompanyActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_finance_company));
	}

	@Override
	protected void onPrepareTab() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

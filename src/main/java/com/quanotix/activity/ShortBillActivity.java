package com.quanotix.activity;

import com.quanotix.tsay.R;

/**
 * 账单管理 of a company user. Its pages are not set yet.
 */
public class ShortBillActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_short_bill));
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

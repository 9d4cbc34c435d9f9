package com.quanotix.activity;

import com.quanotix.tsay.R;

/**
 * 交易记录. Its pages are not set yet.
 */
public class DealRecordActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_deal_record));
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

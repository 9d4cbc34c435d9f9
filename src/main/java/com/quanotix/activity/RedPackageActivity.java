package com.quanotix.activity;

import com.quanotix.tsay.R;

/**
 * 我的红包. Its pages are not set yet.
 */
public class RedPackageActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_red_package));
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

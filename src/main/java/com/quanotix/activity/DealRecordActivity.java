/*
 * Shows the deal records under their title by handing UnderlineTabActivity's mAdapter a
 * DealRecordPageAdapter built with this activity and requen.
 */
package com.quanotix.activity;

import com.quanotix.adapter.DealRecordPageAdapter;
import com.quanotix.tsay.R;

/**
 * 交易记录: the income and expense pages of DealRecordPageAdapter.
 */
public class DealRecordActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_deal_record));
	}

	@Override
	protected void onPrepareTab() {
		mAdapter = new DealRecordPageAdapter(this, requen);
	}
}

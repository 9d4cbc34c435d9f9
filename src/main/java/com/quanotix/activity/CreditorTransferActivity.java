package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 债权转让, opened from a collecting bill with bid_id, id and collectCapital. Only the title bar with its back button.
 */
public class CreditorTransferActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_creditor_transfer, true, 0,
				R.string.tv_back, 0);
	}
}

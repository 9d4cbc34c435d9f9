package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 借款记录, opened with the borrowId. Only the title bar with its back button.
 */
public class BorrowerRecordBidActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_borrower_record, true, 0,
				R.string.tv_back, 0);
	}
}

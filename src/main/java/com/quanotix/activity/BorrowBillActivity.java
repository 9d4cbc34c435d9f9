package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 借款账单, opened from the bid details. Only the title bar with its back button.
 */
public class BorrowBillActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_borrow_bill, true, 0,
				R.string.tv_back, 0);
	}
}

package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 借款详情 of a bill, opened with a billId. Only the title bar with its back button.
 */
public class CurrentBorrowDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_current_borrow, true, 0,
				R.string.tv_back, 0);
	}
}

package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 借款人信息, opened from the bid details with the borrower's id. Only the title bar with its back button.
 */
public class BorrowerInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_borrower_info, true, 0,
				R.string.tv_back, 0);
	}
}

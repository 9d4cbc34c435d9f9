package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 加入黑名单, opened from a collecting bill with bid_id and name. Only the title bar with its back button.
 */
public class AddBlacklistActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_add_blacklist, true, 0,
				R.string.tv_back, 0);
	}
}

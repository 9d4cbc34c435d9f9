package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 添加功能, opened from the hall grid's add cell for request 1001. Only the title bar with its back button.
 */
public class AddFeaturesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_add_features, true, 0,
				R.string.tv_back, 0);
	}
}

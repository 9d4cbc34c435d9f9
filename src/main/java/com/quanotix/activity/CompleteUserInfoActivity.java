/*
 * Shows the complete-info screen: the layout is set before the base setup, then a title bar with a
 * back label and no right-side text.
 */
package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

public class CompleteUserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_complete_userinfo);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null,
				R.string.tv_complete_info, true, 0,
				R.string.tv_back, 0);
	}
}

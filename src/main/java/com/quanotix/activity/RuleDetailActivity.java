package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * A knowledge article, opened with the KnowledgeEntity as entity and a title. Only the title bar with its back button.
 */
public class RuleDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, getIntent().getStringExtra("title"), true, 0,
				R.string.tv_back, 0);
	}
}

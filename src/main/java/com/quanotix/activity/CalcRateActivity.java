package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 利率计算器, from the toolkit or with a bid's terms. Only the title bar with its back button.
 */
public class CalcRateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_calc_rate, true, 0,
				R.string.tv_back, 0);
	}
}

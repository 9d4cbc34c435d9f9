package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * 还款计算器 of the toolkit. Only the title bar with its back button.
 */
public class CalcHuanKuangActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plain);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_calc_huankuang, true, 0,
				R.string.tv_back, 0);
	}
}

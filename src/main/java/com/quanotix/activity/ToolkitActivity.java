/*
 * Toolkit menu screen: it shows a title bar with a back label and wires four calculator entries,
 * credit, repayment, number base and interest rate. Each entry opens its calculator screen through
 * UIManager.switcher. finish adds UIManager's closing animation.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

/**
 * 工具箱界面
 */
public class ToolkitActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_toolkit);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.tv_toolkit, true, 0,
				R.string.tv_back, 0);
		ImageView iv=(ImageView) findViewById(R.id.left_arrow);
		initView();
	}

	/**
	 * Every entry shares the activity as its click listener, and onClick dispatches on the view
	 * id.
	 */
	void initView() {
		findViewById(R.id.tv_xinyong_calc).setOnClickListener(this);// 信用
		findViewById(R.id.tv_huankuang_calc).setOnClickListener(this);// 还款
		findViewById(R.id.tv_jinzhi_calc).setOnClickListener(this);// 进制
		findViewById(R.id.tv_rate_calc).setOnClickListener(this);// 利率
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xinyong_calc:// 信用计算器的实现

			UIManager.switcher(ToolkitActivity.this,
					CalcXinYongActivity.class);
			break;
		case R.id.tv_huankuang_calc:// 还款计算器的实现

			UIManager.switcher(ToolkitActivity.this,
					CalcHuanKuangActivity.class);
			break;
		case R.id.tv_jinzhi_calc:// 进制计算器的实现

			UIManager.switcher(ToolkitActivity.this,
					CalcJinZhiActivity.class);
			break;
		case R.id.tv_rate_calc:// 利率计算器的实现

			UIManager.switcher(ToolkitActivity.this,
					CalcRateActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * The animation runs after super.finish so it applies to this screen's exit.
	 */
	@Override
	public void finish() {
		super.finish();
		UIManager.performAnimation(this, 4);
	}
}

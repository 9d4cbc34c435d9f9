/*
 * Lists six account-security rows. The two password rows and the find-trade-password row add
 * fragments on the back stack inside sliding_view, while the question, email and phone rows start
 * their own activities. findViews and setListener run inside BaseActivity.onCreate after the
 * layout is set, so sliding and rows are assigned before the back-stack listener can use them. The
 * listener swaps which of the two views is visible each time the stack changes. The title's back
 * button goes through onBackPressed, so it pops a page before it leaves the screen.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quanotix.fragment.AlterPwFragment;
import com.quanotix.fragment.Findtpd1Fragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

/**
 * 账户安全: 修改登录密码、修改交易密码、找回交易密码（页面放进 sliding_view，盖住各行），
 * 安全问题、安全邮箱、安全手机（各自的页面）.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

	private View sliding, rows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account_security);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, R.string.screen_account_security, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		sliding = $(R.id.sliding_view);
		rows = $(R.id.security_rows);
	}

	@Override
	protected void setListener() {
		int[] ids = { R.id.security_login_pw, R.id.security_trade_pw, R.id.security_find_trade_pw,
				R.id.security_ans, R.id.security_email, R.id.security_phone };
		for (int id : ids) {
			$(id).setOnClickListener(this);
		}
		// 有页面时只显示页面，退回到底时重新显示各行
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Any entry counts as open: with two pages stacked, popping one still keeps the
				// rows hidden.
				boolean open = getSupportFragmentManager().getBackStackEntryCount() > 0;
				sliding.setVisibility(open ? View.VISIBLE : View.GONE);
				rows.setVisibility(open ? View.GONE : View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.security_login_pw:
			show(AlterPwFragment.getNewInstance("login"));
			break;
		case R.id.security_trade_pw:
			show(AlterPwFragment.getNewInstance("trade"));
			break;
		case R.id.security_find_trade_pw:
			show(Findtpd1Fragment.getNewInstance(Findtpd1Fragment.findTransPW));
			break;
		case R.id.security_ans:
			UIManager.switcher(this, SecurityAnsActivity.class);
			break;
		case R.id.security_email:
			UIManager.switcher(this, SecurityEmailActivity.class);
			break;
		case R.id.security_phone:
			UIManager.switcher(this, SecurityPhoneActivity.class);
			break;
		}
	}

	private void show(Fragment f) {
		// Each tap adds a new fragment on top together with its own back-stack entry, so back
		// removes them one at a time.
		getSupportFragmentManager().beginTransaction().add(R.id.sliding_view, f)
				.addToBackStack(null).commit();
	}
}

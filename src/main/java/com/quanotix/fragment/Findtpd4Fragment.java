/*
 * Reuses SetTransFragment's password form for a forgotten login password. It swaps in a different
 * info text and empty-field message, and a request with code 309 keyed by phone rather than by the
 * signed-in user's id.
 */
package com.quanotix.fragment;

import android.os.Bundle;

import com.quanotix.engine.DataHandler;
import com.quanotix.tsay.R;

import java.util.Map;

/**
 * 忘记密码 4: 为 Findtpd1Fragment 验证过的手机号设置新的登录密码 (code 309).
 */
public class Findtpd4Fragment extends SetTransFragment {

	public static Findtpd4Fragment getNewInstance(String phone) {
		Findtpd4Fragment f = new Findtpd4Fragment();
		Bundle arg = new Bundle();
		arg.putString("phone", phone);
		f.setArguments(arg);
		return f;
	}

	@Override
	protected int infoRes() {
		return R.string.set_pw_login_info;
	}

	@Override
	protected String emptyText() {
		return "请输入新密码";
	}

	@Override
	protected Map<String, String> request() {
		Map<String, String> mp = DataHandler.getNewParameters("309");
		// Only getNewInstance sets the arguments, so a fragment built any other way has no phone
		// to read here.
		mp.put("phone", getArguments().getString("phone"));
		return mp;
	}
}

/*
 * Binds a new email or phone to the signed-in user. onCreateView reads the mode from TYPE once and
 * shapes the form for it: the hint, the keyboard, and a code row shown only for phone. Both
 * buttons go to onClick. It checks the address first, then either asks for an SMS code or sends
 * the bind request with code 310 or 311. The reply handler shows the server's message and closes
 * the activity.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 绑定新的邮箱 (code 310) 或手机 (code 311, 带短信验证码); TYPE 为 "email" 或 "phone". 成功后关闭页面.
 */
public class PhomailSetFragment extends Fragment implements View.OnClickListener {

	private EditText address, code;
	private boolean email;

	public static PhomailSetFragment getNewInstance(String type) {
		PhomailSetFragment f = new PhomailSetFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phomail_set, container, false);
		email = "email".equals(getArguments().getString("TYPE"));
		address = (EditText) v.findViewById(R.id.phomail_address);
		code = (EditText) v.findViewById(R.id.phomail_code);
		address.setHint(email ? R.string.phomail_email_hint : R.string.phomail_phone_hint);
		address.setInputType(email ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				: InputType.TYPE_CLASS_PHONE);
		v.findViewById(R.id.phomail_code_row).setVisibility(email ? View.GONE : View.VISIBLE);
		v.findViewById(R.id.phomail_getcode).setOnClickListener(this);
		v.findViewById(R.id.phomail_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		String input = address.getText().toString().trim();
		// The address is checked before either button acts, so a code is never requested for a
		// malformed number.
		if (email ? !StringManager.checkEmail(input) : !StringManager.isMobileNO(input)) {
			ToastManager.showShort(getActivity(), email ? "请输入正确的邮箱地址" : "请输入正确的手机号码");
			address.requestFocus();
			return;
		}
		if (v.getId() == R.id.phomail_getcode) {
			ComAsk.getVerifyCode(input, getActivity(), (Button) v);
			// The code button stops here. ComAsk.getVerifyCode receives the button itself, and any
			// change to the button's state is left to that call.
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters(email ? "310" : "311");
		mp.put("id", ComAsk.getUser(getActivity()).getId());
		mp.put(email ? "email" : "phone", input);
		if (!email) {
			// Only phone needs a code; an empty code stops the send with a toast. Unlike the
			// address, the code is not trimmed.
			if (code.getText().toString().equals("")) {
				ToastManager.showShort(getActivity(), "请输入短信验证码");
				code.requestFocus();
				return;
			}
			mp.put("code", code.getText().toString());
		}
		DataHandler.sendTrueRequest(MySingleton.getInstance(getActivity()).getRequestQueue(), mp,
				getActivity(), new Handler() {
					@Override
					public void handleMessage(Message msg) {
						ToastManager.showShort(getActivity(), ((JSONObject) msg.obj).optString("msg"));
						getActivity().finish();
					}
				}, true);
	}
}

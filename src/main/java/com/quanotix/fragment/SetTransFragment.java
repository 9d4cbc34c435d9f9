/*
 * Sets a new password from two matching entries and sends it encrypted. Subclasses change the form
 * through three hooks: infoRes for the info text, emptyText for the empty-field message, and
 * request for the code and key fields, as Findtpd4Fragment does. onClick adds newPwd to whatever
 * request returns. When the reply arrives, the back stack is cleared.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 找回交易密码的最后一步: 答对安全问题后设置新的交易密码 (code 308).
 */
public class SetTransFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach and used by both onClick and the reply handler.
	 */
	protected FragmentActivity act;
	private EditText pw, pwRe;

	public static SetTransFragment getNewInstance(String type) {
		SetTransFragment f = new SetTransFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_set_pw, container, false);
		((TextView) v.findViewById(R.id.set_pw_info)).setText(infoRes());
		pw = (EditText) v.findViewById(R.id.set_pw_new);
		pwRe = (EditText) v.findViewById(R.id.set_pw_re);
		v.findViewById(R.id.set_pw_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// The input is not trimmed, so spaces count as part of the password, and a field of only
		// spaces passes the empty check.
		String input = pw.getText().toString();
		if (input.equals("")) {
			ToastManager.showShort(act, emptyText());
			pw.requestFocus();
			return;
		}
		// The two entries are compared before encryption, and only one copy is sent.
		if (!input.equals(pwRe.getText().toString())) {
			ToastManager.showShort(act, "两次输入的密码不一致");
			pwRe.requestFocus();
			return;
		}
		Map<String, String> mp = request();
		mp.put("newPwd", DataHandler.encrypt3DES(input));
		DataHandler.sendTrueRequest(MySingleton.getInstance(act).getRequestQueue(), mp, act,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// With a null name and POP_BACK_STACK_INCLUSIVE, popBackStack removes
						// every entry on the back stack, not just the top one.
						ToastManager.showShort(act, ((JSONObject) msg.obj).optString("msg"));
						// 回到找回密码之前的页面
						act.getSupportFragmentManager().popBackStack(null,
								FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
				}, true);
	}

	/**
	 * The hooks below are the defaults for the trade password; its request uses code 308 with the
	 * signed-in user's id.
	 */
	protected int infoRes() {
		return R.string.set_pw_trade_info;
	}

	protected String emptyText() {
		return "请输入新交易密码";
	}

	/** The request without the new password: 308 for the signed-in user. */
	protected Map<String, String> request() {
		Map<String, String> mp = DataHandler.getNewParameters("308");
		mp.put("id", ComAsk.getUser(act).getId());
		return mp;
	}
}

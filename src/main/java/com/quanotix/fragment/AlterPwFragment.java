/*
 * Lets the user change a password, either the login password or a second kind chosen by the "type"
 * argument. onCreateView builds the form, links a checkbox that shows or hides all three password
 * fields, creates a Volley queue and asks ComAsk for the stored phone number. The code button
 * checks the number and requests an SMS code. The OK button runs requestCommit, which checks the
 * fields in turn, encrypts both passwords and sends them with the phone, code and user id. A reply
 * with error -1 logs the user out and opens the login screen.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.LoginActivity;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.tsay.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @describe 密码修改页面: 提交密码修改信息 
 */
public class AlterPwFragment extends Fragment implements View.OnClickListener {
	
	private EditText old, newPw, newpass2, phone, code;
	private Button getcode, bnOK;
	private FragmentActivity act;
	private RequestQueue requen;

	/**
	 * Stores the type in the arguments for requestCommit to read back. Only the exact value
	 * "login" selects the login-password parameter names and request code; any other string
	 * selects the other set.
	 */
	public static AlterPwFragment getNewInstance(String type) {
		AlterPwFragment ff = new AlterPwFragment();
		Bundle bun = new Bundle();
		bun.putString("type", type);
		ff.setArguments(bun);
		return ff;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Assumes the host is a FragmentActivity; act is then used for toasts, the request queue,
		// the user lookup and finishing the screen.
		act = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_alter_pw, container, false);
		getcode = (Button) v.findViewById(R.id.getcode);
		bnOK = (Button) v.findViewById(R.id.bn_ok);
		old = (EditText) v.findViewById(R.id.old_pw);
		newPw = (EditText) v.findViewById(R.id.new_pw);
		newpass2 = (EditText) v.findViewById(R.id.new_pw_re);
		phone = (EditText) v.findViewById(R.id.phone);
		code = (EditText) v.findViewById(R.id.code);
		CheckBox cb = (CheckBox) v.findViewById(R.id.check_show_pw);
		getcode.setOnClickListener(this);
		bnOK.setOnClickListener(this);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Changes all three fields together so they always share one visibility state;
					// unchecking restores the masked password variation.
					old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
				    newPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
				    newpass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
				}else{
					old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newpass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} 
			}
		});
		// The queue lives as long as this view and is stopped in onDestroyView.
		requen = Volley.newRequestQueue(act);
		
		ComAsk.getPhoneStatus(act, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				String phoMail = msg.getData().getString("PhoMail");
				// The lookup puts its result under "PhoMail". The literal text "null" means no
				// number is on file, so the field stays editable; a real number is filled in and
				// locked.
				if(phone != null && !"null".equals(phoMail)){
					phone.setText(phoMail);
					phone.setEnabled(false);
				}else{
					phone.setEnabled(true);
				}
			}
		});
		
		
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_ok:
			requestCommit();
			break;
		case R.id.getcode:
			String str = phone.getText().toString();
			// The number is checked before any request is sent. The getcode button is passed on so
			// ComAsk can act on it while the code is requested.
			if (!StringManager.isMobileNO(str)) {
				phone.requestFocus();
				ToastManager.showShort(act, "请输入正确的手机号码");
				return;
			}
			ComAsk.getVerifyCode(str, act, getcode);
			break;
		default:
			break;
		}
	}
	
	/** 
	 * @Description:修改密码:拼接字符串提交服务器 
	 */
	private void requestCommit() {
		boolean isLoginPw = getArguments().getString("type").equals("login");
		
		// The request code and the parameter names below both depend on isLoginPw, so they always
		// stay matched.
		Map<String, String> mp = DataHandler.getNewParameters(isLoginPw?"105":"104");
		String input = old.getText().toString();
		// Each field is checked in order: current password, new password, its repeat, phone, then
		// code. The first failure shows a toast, focuses that field and returns without sending.
		// Only an exact empty string counts as missing.
		if (input.equals("")) {
			ToastManager.show(act, "请输入当前密码");
			old.requestFocus();
			return;
		} else {
			mp.put(isLoginPw?"oldloginpwd":"currentdealpwd", DataHandler.encrypt3DES(input));
		}
		input = newPw.getText().toString();
		if (input.equals("")) {
			ToastManager.show(act, "请输入新密码");
			newPw.requestFocus();
			return;
		} else if (!input.equals(newpass2.getText().toString())) {
			ToastManager.show(act, "两次输入的密码不一致");
			newpass2.requestFocus();
			return;
		} else {
			mp.put(isLoginPw?"newloginpwd":"newdealpwd", DataHandler.encrypt3DES(input));
		}
		input = phone.getText().toString();
		if (input.equals("")) {
			ToastManager.show(act, "请输入手机号码");
			phone.requestFocus();
			return;
		} else {
			mp.put("cellPhone", input);
		}
		input = code.getText().toString();
		if (input.equals("")) {
			ToastManager.show(act, "请输入短信验证码");
			code.requestFocus();
			return;
		} else {
			mp.put("randomCode", input);
		}
		// The user id is sent as text, for example 42 becomes "42".
		mp.put("id", ComAsk.getUser(act).getId()+"");
		Response.Listener<JSONObject> resq = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					ToastManager.showShort(act, response.getString("msg"));
					// Only error -1 logs out: stored user info is cleared, listeners get -1, this
					// activity finishes and LoginActivity opens. Any other value only shows the
					// server's msg.
					if (response.getInt("error")==-1) {
						BaseApplication.getInstance().clearUserInfo();
						UserRefreshManager.getInstance().refresh(-1, "已退出");
						act.finish();
						UIManager.switcher(act,LoginActivity.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// getBuildUrl2 turns the parameter map into the request URL, and resq handles the JSON
		// reply.
		DataHandler.sendRequest(requen, DataHandler.getBuildUrl2(mp), resq, act);
	}

	@Override
	public void onDestroyView() {
		requen.stop();
		super.onDestroyView();
	}

}

/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits both. The PW_TYPE argument from getNewInstance decides whether the CheckBox indicator
 * shows and which step replaces this one in sliding_view. The activity is captured in onAttach. A
 * private Volley queue is created in onCreate and stopped in onDestroy. A submit response with
 * error -1 leads to toNext.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類作用：忘記密碼頁面 1--重新填寫手機號碼
 *
 */
public class Findtpd1Fragment extends Fragment implements View.OnClickListener{
	/**
	 * These are the PW_TYPE values that onCreateView and toNext compare against.
	 */
	public static String findTransPW = "findTransPW";
	public static String transPW = "transition";
	public static String loginPW = "login";
	
	private FragmentActivity act;
	private EditText phone, valiText;
	private RequestQueue requen;
	private CheckBox indicate;
	private TextView info;
	
	/**
	 * 獲取實例
	 * @param pw_type
	 * @return
	 */
	public static Findtpd1Fragment getNewInstance(String pw_type) {
		Findtpd1Fragment ff = new Findtpd1Fragment();
		Bundle arg = new Bundle();
		arg.putString("PW_TYPE", pw_type);
		ff.setArguments(arg);
		return ff;
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (FragmentActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requen = Volley.newRequestQueue(act);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_find_tpd1, container, false);
		v.findViewById(R.id.find_tpd_reob).setOnClickListener(this);
		v.findViewById(R.id.find_tpd_next).setOnClickListener(this);
		valiText = (EditText) v.findViewById(R.id.find_tpd_valid);
		phone = (EditText) v.findViewById(R.id.phone);
		indicate = (CheckBox) v.findViewById(R.id.iv);
		info = (TextView) v.findViewById(R.id.tv);
		String pw_type = getArguments().getString("PW_TYPE");
		//只有找回密碼--交易密碼的輸入手機號碼頁面才有指示器（醒目的原有手機號）
		//如果是其他 需要隱藏
		if(!findTransPW.equals(pw_type)){
			v.findViewById(R.id.iv).setVisibility(View.GONE);
			((TextView)v.findViewById(R.id.tv)).setText(R.string.qsrsjsdddxyzm);
		}
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_tpd_reob: //獲取短信驗證碼
			// The clicked view is passed to ComAsk.getVerifyCode as a Button, and only when the
			// phone field is not empty.
			String input = phone.getText().toString();
			if(input.equals("")){
				ToastManager.showShort(act, "请填写手机号码！");
				phone.requestFocus();
			}else {
				ComAsk.getVerifyCode(input, act, (Button)v);
			}
			break;
		case R.id.find_tpd_next: //下一步
			requestNext();
			break;
		}
	}
	
	/**
	 * 獲取下一頁
	 */
	private void requestNext(){
		// The phone is checked before the code, so only the first empty field is reported and
		// focused.
		String input = phone.getText().toString();
		if(input.equals("")){
			ToastManager.showShort(act, "请填写手机号码！");
			phone.requestFocus();
		}else {
			// The phone and code are sent as cellPhone and randomCode on top of the parameters
			// from getNewParameters("5").
			Map<String, String> mp = DataHandler.getNewParameters("5");
			mp.put("cellPhone", input);
			input = valiText.getText().toString();
			if(input.equals("")){
				ToastManager.showShort(act, "请填写短信验证码");
				valiText.requestFocus();
			}else {
				mp.put("randomCode", input);
				
				Response.Listener<JSONObject> resq = new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						int error;
						try {
							// If "error" or "msg" is missing, a JSONException is thrown. It is
							// only printed, so no toast appears and the step does not advance.
							error = response.getInt("error");
							if(error==-1){
								toNext();
							}else {
								ToastManager.showShort(act, response.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
				DataHandler.sendRequest(requen, DataHandler.getBuildUrl2(mp), resq, act);
			}
		}
	}
	
	/**
	 * 去下一頁
	 */
	private void toNext(){
		String pw_type = getArguments().getString("PW_TYPE");
		FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
		// findTransPW moves on to the security-question step. transPW and loginPW both go to
		// Findtpd4Fragment with the entered phone number. Any other value adds no replace, but the
		// transaction still commits.
		if(findTransPW.equals(pw_type)){
			ft
			.replace(R.id.sliding_view, Findtpd2Fragment.getNewInstance(Findtpd2Fragment.findTransPW));
		}
		if(transPW.equals(pw_type)){
			ft
			.replace(R.id.sliding_view, Findtpd4Fragment.getNewInstance(phone.getText().toString()));
		}
		if(loginPW.equals(pw_type)){
			ft
			.replace(R.id.sliding_view, Findtpd4Fragment.getNewInstance(phone.getText().toString()));
		}
		// Adding to the back stack lets Back return to this step.
		ft.addToBackStack(null).commit();
	}
	
	@Override
	public void onDestroyView() {
		valiText = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The queue was created in onCreate, so it is stopped here, where the fragment ends.
		requen.stop();
		super.onDestroy();
	}
}

/*
 * Security-question step of recovery: it loads the user's three questions, collects three answers,
 * verifies them, then opens the step chosen by VALI_TYPE. onCreateView builds the answer fields
 * and a Volley queue and immediately requests the questions. The confirm button is enabled and
 * wired only once the questions arrive. Answers are encrypted with DataHandler.encrypt3DES before
 * sending. onDestroyView clears the answer fields and stops the queue.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类作用： 忘记密码框2--1輸入安全問題
 *
 */
public class Findtpd2Fragment extends Fragment implements View.OnClickListener{
	/**
	 * These are the VALI_TYPE values that onCreateView and toNext compare against.
	 */
	public static String findTransPW = "findTransPW";
	public static String securityAns = "securityAns";
	public static String securityEmail = "securityEmail";
	public static String securityPhone = "securityPhone";
	
	private FragmentActivity act;
	private RequestQueue requen;
	private EditText[] ans;

	/**
	 * 獲取實例
	 * @param vali_type 验证方法
	 * @return
	 */
	public static Findtpd2Fragment getNewInstance(String vali_type){
		Findtpd2Fragment ff = new Findtpd2Fragment();
		Bundle bun = new Bundle();
		bun.putString("VALI_TYPE", vali_type);
		ff.setArguments(bun);
		return ff;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (FragmentActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_find_tpd2, container, false);
		String vali_type = getArguments().getString("VALI_TYPE");
		TextView verify = (TextView) v.findViewById(R.id.verify_info);
		//安全問題驗證一般为找回交易密碼所使用，如果是其他页面則需设置提示
		if(!findTransPW.equals(vali_type)){
			verify.setText(R.string.aqwtxj_info);
			// Clearing the compound drawables removes the icons as well as changing the text.
			verify.setCompoundDrawables(null, null, null, null);
		}
		v.findViewById(R.id.tips_forget_ans).setOnClickListener(this);
		ans = new EditText[3];
		ans[0] = (EditText) v.findViewById(R.id.find_tpd_ans1);
		ans[1] = (EditText) v.findViewById(R.id.find_tpd_ans2);
		ans[2] = (EditText) v.findViewById(R.id.find_tpd_ans3);
		requen = Volley.newRequestQueue(act);
		requestQuestion(v);
		return v;
	}
	
	/**
	 * 獲取問題
	 * @param v
	 */
	private void requestQuestion(View v){
		// The question request carries the user id from BaseApplication.getUser_2().
		Map<String, String> mp = DataHandler.getNewParameters("101");
		
		//TODO:非正規的獲取user對象
		BaseApplication app = (BaseApplication)getActivity().getApplication();
		mp.put("id", app.getUser_2().getId()+"");
		
		Response.Listener<JSONObject> resp = new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				int error;
				try {
					error = response.getInt("error");
					if(error==-1){
						//獲取對象後加載到view中
						TextView tv[] = new TextView[3];
						int[] tvs = new int[]{R.id.tv1, R.id.tv2, R.id.tv3};
						for(int i=0; i<tvs.length; i++){
							tv[i] = (TextView)v.findViewById(tvs[i]);
							tv[i].setText(response.getString("question"+(i+1)));
						}
						Button btn = (Button) v.findViewById(R.id.vali_button);
						btn.setEnabled(true);
						btn.setOnClickListener(Findtpd2Fragment.this);
					}else {
						// Any error value other than -1 shows the server's message, and the button
						// stays as it was.
						ToastManager.show(Findtpd2Fragment.this.getActivity(), response.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		DataHandler.sendRequest(requen, DataHandler.getBuildUrl2(mp), resp, act);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tips_forget_ans: //忘記問題
			// The forgot-answer link opens ForgetDialogFragment with no tag.
			ForgetDialogFragment dialog = new ForgetDialogFragment();
			dialog.show(act.getSupportFragmentManager(), null);
			break;
		case R.id.vali_button: //確定
			requestAnswer();
			break;
		}
	}
	
	/**
	 * 發送答案
	 */
	private void requestAnswer(){
		Map<String, String> mp = DataHandler.getNewParameters("102");
		// Answers are checked in order, and the first empty one stops everything. For example, an
		// empty second answer shows a toast for question 2, focuses that field, and sends nothing.
		// Each non-empty answer i is stored encrypted as answer(i+1).
		for(int i=0; i<ans.length; i++){
			String input = ans[i].getText().toString();
			if(input.equals("")){
				ToastManager.showShort(act, "安全问题"+(i+1)+"答案不能为空");
				ans[i].requestFocus();
				return;
			}
			mp.put("answer"+(i+1), DataHandler.encrypt3DES(input));
		}
		// The user id is added only after all three answers pass the check.
		mp.put("id", ComAsk.getUser(act).getId()+"");
		
		Response.Listener<JSONObject> resq = new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				int error;
				try {
					error = response.getInt("error");
					if(error==-1){
						toNext(); //进入下一步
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
	
	/**
	 * 去下一頁
	 */
	private void toNext(){
		String vali_type = getArguments().getString("VALI_TYPE");
		FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
		// findTransPW leads to SetTransFragment in "reset" mode and securityAns to
		// SecQueSetFragment. securityEmail and securityPhone lead to PhomailSetFragment with
		// "email" or "phone". Any other value adds no replace.
		if(findTransPW.equals(vali_type)){
			ft.replace(R.id.sliding_view, SetTransFragment.getNewInstance("reset"));
		}else if(securityAns.equals(vali_type)){
			ft.replace(R.id.sliding_view, SecQueSetFragment.getNewInstance(null));
		}else if(securityEmail.equals(vali_type)){
			ft.replace(R.id.sliding_view, PhomailSetFragment.getNewInstance("email"));
		}else if(securityPhone.equals(vali_type)){
			ft.replace(R.id.sliding_view, PhomailSetFragment.getNewInstance("phone"));
		}
		ft.addToBackStack(null).commit();
	}
	
	@Override
	public void onDestroyView() {
		Log.v("activity", "nima "+ans+"  "+ans.length);
		// The array itself is kept, so ans.length stays valid while each entry is dropped.
		for(int i=0; i<ans.length; i++){
			ans[i] = null;
		}
		// A new queue is made in every onCreateView, so each one is stopped with its view here.
		requen.stop();
		super.onDestroyView();
	}
}

/*
 * Collects three question-and-answer pairs, checks them in order, and sends them with the user's
 * id. The reply handler shows the server's message and closes the activity. que and ans are filled
 * together in onCreateView, so index i in each array belongs to the same pair.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 设置三个安全问题及答案 (code 307, 答案加密); 成功后关闭页面.
 */
public class SecQueSetFragment extends Fragment implements View.OnClickListener {

	private EditText[] que, ans;

	public static SecQueSetFragment getNewInstance(String type) {
		SecQueSetFragment f = new SecQueSetFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sec_que_set, container, false);
		que = new EditText[] { (EditText) v.findViewById(R.id.sec_q1),
				(EditText) v.findViewById(R.id.sec_q2), (EditText) v.findViewById(R.id.sec_q3) };
		ans = new EditText[] { (EditText) v.findViewById(R.id.sec_a1),
				(EditText) v.findViewById(R.id.sec_a2), (EditText) v.findViewById(R.id.sec_a3) };
		v.findViewById(R.id.sec_que_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> mp = DataHandler.getNewParameters("307");
		// The loop stops at the first empty field. If question 2 is blank, pair 1 is already in mp
		// but nothing is sent; a toast names question 2 and its field takes focus.
		for (int i = 0; i < que.length; i++) {
			String q = que[i].getText().toString().trim();
			String a = ans[i].getText().toString().trim();
			if (q.equals("")) {
				ToastManager.showShort(getActivity(), "安全问题" + (i + 1) + "不能为空");
				que[i].requestFocus();
				return;
			}
			if (a.equals("")) {
				ToastManager.showShort(getActivity(), "安全问题" + (i + 1) + "答案不能为空");
				ans[i].requestFocus();
				return;
			}
			mp.put("q" + (i + 1), q);
			// Only the answers pass through encrypt3DES; the questions are sent as typed, after
			// trimming. The keys run q1 to q3 and a1 to a3.
			mp.put("a" + (i + 1), DataHandler.encrypt3DES(a));
		}
		// id is added after the loop, so it is read only once every pair has passed.
		mp.put("id", ComAsk.getUser(getActivity()).getId());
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

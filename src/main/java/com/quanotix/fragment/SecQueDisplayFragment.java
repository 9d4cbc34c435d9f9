/*
 * Fetches the user's three security questions as soon as the view is built and writes them into
 * three text views. The reset button replaces this screen with Findtpd2Fragment in answer-checking
 * mode and puts it on the back stack, so Back returns here. Each time the view is rebuilt, the
 * request is sent again.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.MySingleton;
import com.quanotix.tsay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 已设置的安全问题 (code 101); 重新设置要先答对它们 (Findtpd2Fragment securityAns).
 */
public class SecQueDisplayFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Declared final so the reply handler can fill this view's text views when the answer
		// comes back.
		final View v = inflater.inflate(R.layout.fragment_sec_que_display, container, false);
		v.findViewById(R.id.sec_que_reset).setOnClickListener(this);
		Map<String, String> mp = DataHandler.getNewParameters("101");
		mp.put("id", ComAsk.getUser(getActivity()).getId());
		DataHandler.sendTrueRequest(MySingleton.getInstance(getActivity()).getRequestQueue(), mp,
				getActivity(), new Handler() {
					@Override
					public void handleMessage(Message msg) {
						JSONObject job = (JSONObject) msg.obj;
						// Views and keys pair by index: sec_que1 gets "1. " plus question1. A
						// missing key shows just the prefix, because optString gives "".
						int[] tvs = { R.id.sec_que1, R.id.sec_que2, R.id.sec_que3 };
						for (int i = 0; i < tvs.length; i++) {
							((TextView) v.findViewById(tvs[i])).setText((i + 1) + ". "
									+ job.optString("question" + (i + 1)));
						}
					}
				}, false);
		return v;
	}

	@Override
	public void onClick(View v) {
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.sliding_view, Findtpd2Fragment.getNewInstance(Findtpd2Fragment.securityAns))
				.addToBackStack(null).commit();
	}
}

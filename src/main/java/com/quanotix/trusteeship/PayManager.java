package com.quanotix.trusteeship;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.JSONManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付: sends the payment (e.g. code 16 投标) and shows the result page. The result page
 * (WebViewActivity) answers the caller's onActivityResult with result code 100.
 */
public class PayManager {

	/**
	 * @param title      the payment's name, e.g. 投标 (the result page's title)
	 * @param showDialog whether a progress dialog shows while it is sent
	 */
	public static void sendProcessToPay(final Activity act, RequestQueue queue,
			Map<String, String> map, final String title, boolean showDialog) {
		DataHandler.sendTrueRequest(queue, map, act, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Intent it = new Intent(act, WebViewActivity.class);
				it.putExtra("title", title + "结果");
				it.putExtra("payResult", true);
				// The page is the server's message, e.g. 投标成功.
				it.putExtra("url", "data:text/html;charset=utf-8,"
						+ Uri.encode("<p>" + JSONManager.getMsg((JSONObject) msg.obj) + "</p>"));
				act.startActivityForResult(it, 100);
			}
		}, showDialog);
	}
}

package com.quanotix.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.quanotix.BaseApplication;
import com.quanotix.entity.User;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.ToastManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * 常用请求: the current user, the account's phone / email / security question status,
 * verification codes and deleting sent mail.
 */
public class ComAsk {

	/** 验证码重发等待秒数 */
	private static final int CODE_WAIT_SECONDS = 60;

	public static User getUser(Context ctx) {
		return ((BaseApplication) ctx.getApplicationContext()).getUser_2();
	}

	/**
	 * 手机绑定状态 (code 304). The handler's data holds "status" (bound or not) and "PhoMail" (the
	 * phone, "null" when there is none).
	 */
	public static void getPhoneStatus(Context ctx, Handler handler) {
		sendStatus(ctx, "304", "phone", handler);
	}

	/**
	 * 邮箱绑定状态 (code 305). The handler's data holds "PhoMail", the email ("null" when there is
	 * none).
	 */
	public static void getEmailStatus(Context ctx, Handler handler) {
		sendStatus(ctx, "305", "email", handler);
	}

	/**
	 * 安全问题状态 (code 306): the handler's obj is Boolean, whether the questions are set.
	 */
	public static void getSecurityQues(Context ctx, final Handler handler) {
		Map<String, String> map = DataHandler.getNewParameters("306");
		map.put("id", getUser(ctx).getId());
		send(ctx, map, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Message m = Message.obtain();
				m.what = 200;
				m.obj = ((JSONObject) msg.obj).optBoolean("isSet");
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * 获取短信验证码 (code 303). The button waits 60 seconds before it can ask again, counting
	 * down on its text.
	 */
	public static void getVerifyCode(String phone, final Context ctx, final Button button) {
		final CharSequence text = button.getText();
		button.setEnabled(false);
		new CountDownTimer(CODE_WAIT_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
		Map<String, String> map = DataHandler.getNewParameters("303");
		map.put("phone", phone);
		send(ctx, map, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ToastManager.showShort(ctx, "验证码已发送");
			}
		});
	}

	/**
	 * 删除已发送的信 (code 312), ids comma separated; the handler hears only of success.
	 */
	public static void deleteSentMail(Context ctx, Handler handler, String ids) {
		Map<String, String> map = DataHandler.getNewParameters("312");
		map.put("id", getUser(ctx).getId());
		map.put("ids", ids);
		DataHandler.sendTrueRequest(MySingleton.getInstance(ctx).getRequestQueue(),
				map, ctx, handler, true);
	}

	/**
	 * Asks for a binding status; the handler gets what 200 with "PhoMail" (the answer's field, "null"
	 * when there is none) and, where the answer has it, "status".
	 */
	private static void sendStatus(Context ctx, String opt, final String field, final Handler handler) {
		Map<String, String> map = DataHandler.getNewParameters(opt);
		map.put("id", getUser(ctx).getId());
		send(ctx, map, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject job = (JSONObject) msg.obj;
				Message m = Message.obtain();
				m.what = 200;
				Bundle bun = new Bundle();
				if (job.has("status")) {
					bun.putBoolean("status", job.optBoolean("status"));
				}
				bun.putString("PhoMail", job.optString(field, "null"));
				m.setData(bun);
				handler.sendMessage(m);
			}
		});
	}

	private static void send(Context ctx, Map<String, String> map, Handler handler) {
		DataHandler.sendTrueRequest(MySingleton.getInstance(ctx).getRequestQueue(),
				map, ctx, handler, false);
	}
}

/*
 * Handles Volley JSON responses by dismissing the given progress dialog, reading the integer
 * "error" field and branching on it. The balance code opens a recharge prompt, the re-login code
 * shows one shared login-expired dialog, and -1 hands the whole response to the Handler. Every
 * other code is optionally posted to the Handler and toasts the server's "msg".
 */
package com.quanotix.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.quanotix.activity.LoginActivity;
import com.quanotix.manager.L;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.view.CusAlert;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonListener implements Response.Listener<JSONObject> {

	private Handler hand;
	private Dialog dialog;
	private boolean handError;
	private Context ct;

	/**
	 * Static, so every listener instance shares it; it refers to the last dialog built, along with
	 * that dialog's Context.
	 */
	private static Dialog loginDialog = null;

	/**
	 * dg may be null. handError decides whether error codes other than -1 are also posted to the
	 * Handler.
	 */
	public JsonListener(Context context, Handler handler, Dialog dg,
			boolean handError) {
		this.hand = handler;
		this.dialog = dg;
		this.ct = context;
		this.handError = handError;
	}

	@Override
	public void onResponse(JSONObject response) {

		L.d(response.toString());
		if (dialog != null) {
			dialog.dismiss();
		}

		try {
			// A response without an integer "error" throws here and goes to the catch, so no
			// prompt, Handler message or toast follows.
			int errorCode = response.getInt("error");
			switch (errorCode) {
			case -999: // 余额不足
				new CusAlert.Builder(ct)
						.setTitle("余额不足")
						.setMessage("去充值页面充值！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										UIManager.switch2Recharge(ct);
									}
								}).setNegativeButton("取消", null).show();
				// Breaks to the common tail, so this code also reaches the Handler when handError
				// is set and also toasts "msg".
				break;
			case -2: // 重新登录
				if (handError && hand != null) {
					hand.sendEmptyMessage(errorCode);
				}
				// Skipped while the shared dialog is showing, so a burst of expired-session
				// responses opens only one.
				if (loginDialog == null || !loginDialog.isShowing()) {
					showloginDialog();
				}
				return;
			case -1:
				// The handError flag is ignored here: the Handler always gets the raw response,
				// and no toast is shown.
				if (hand != null) {
					Message m = Message.obtain();
					m.what = 200;
					m.obj = response;
					hand.sendMessage(m);
				}
				return;

			default:
				break;
			}
			if (handError && hand != null) {
				hand.sendEmptyMessage(errorCode);
			}
			ToastManager.showShort(ct, response.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ct must be an Activity, since both buttons and a back-press cancel cast and finish it.
	 * Touches outside the dialog are ignored.
	 */
	private void showloginDialog() {
		loginDialog = UIManager.getCommWarnDialog(ct,
				R.layout.layout_common_dialog, R.string.login_overdue,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.warn_cancle_bt:
							loginDialog.dismiss();
							((Activity) ct).finish();
							break;
						case R.id.warn_sure_bt:
							loginDialog.dismiss();
							Intent it = new Intent(ct, LoginActivity.class);
							ct.startActivity(it);
							((Activity) ct).finish();
							break;
						}
					}
				});
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				((Activity) ct).finish();
			}
		});
		loginDialog.setCancelable(true);
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.show();
	}

}

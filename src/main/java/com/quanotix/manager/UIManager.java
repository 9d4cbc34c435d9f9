package com.quanotix.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.tsay.R;

import java.io.Serializable;
import java.util.Map;

/**
 * Screen switching and the app's common dialogs.
 */
public class UIManager {

	public static void switcher(Activity act, Class<?> cls) {
		act.startActivity(new Intent(act, cls));
	}

	/**
	 * Each map value goes in as an extra of its own type, so the target reads it back with the
	 * matching getter (getIntExtra, getBooleanExtra, getStringExtra...).
	 */
	public static void switcher(Activity act, Class<?> cls, Map<String, Object> extras) {
		Intent it = new Intent(act, cls);
		for (Map.Entry<String, Object> e : extras.entrySet()) {
			String key = e.getKey();
			Object v = e.getValue();
			if (v instanceof Integer) {
				it.putExtra(key, (Integer) v);
			} else if (v instanceof Long) {
				it.putExtra(key, (Long) v);
			} else if (v instanceof Boolean) {
				it.putExtra(key, (Boolean) v);
			} else if (v instanceof Double) {
				it.putExtra(key, (Double) v);
			} else if (v instanceof String) {
				it.putExtra(key, (String) v);
			} else if (v instanceof Serializable) {
				it.putExtra(key, (Serializable) v);
			} else if (v != null) {
				it.putExtra(key, v.toString());
			}
		}
		act.startActivity(it);
	}

	/**
	 * Starts the activity, then plays the transition of the given mode (see performAnimation).
	 */
	public static void startActivity(Activity act, Intent it, int mode) {
		act.startActivity(it);
		performAnimation(act, mode);
	}

	/**
	 * Transition modes: 1 slides the new screen in, 3 fades it in, 4 fades a closing screen out.
	 */
	public static void performAnimation(Activity act, int mode) {
		switch (mode) {
		case 1:
			act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 3:
		case 4:
			act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}

	/** 充值: WebViewActivity opened without a url shows the current user's recharge page. */
	public static void switch2Recharge(Context ctx) {
		ctx.startActivity(new Intent(ctx, WebViewActivity.class));
	}

	/** 提现 */
	public static void swith2Withdraw(Context ctx) {
		ctx.startActivity(new Intent(ctx, WithdrawCashActivity.class));
	}

	/**
	 * A dialog on the given layout (layout_common_dialog): the message in warn_msg_tv, and both
	 * buttons (warn_cancle_bt, warn_sure_bt) report to listener. The caller shows it.
	 */
	public static Dialog getCommWarnDialog(Context ctx, int layoutRes, int msgRes,
			View.OnClickListener listener) {
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutRes);
		((TextView) dialog.findViewById(R.id.warn_msg_tv)).setText(msgRes);
		dialog.findViewById(R.id.warn_cancle_bt).setOnClickListener(listener);
		dialog.findViewById(R.id.warn_sure_bt).setOnClickListener(listener);
		return dialog;
	}

	/**
	 * Shows the message with 取消 and 确定; 确定 opens LoginActivity.
	 */
	public static Dialog getLoginDialog(final Context ctx, int msgRes) {
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = getCommWarnDialog(ctx, R.layout.layout_common_dialog, msgRes,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog[0].dismiss();
						if (v.getId() == R.id.warn_sure_bt) {
							ctx.startActivity(new Intent(ctx, LoginActivity.class));
						}
					}
				});
		dialog[0].show();
		return dialog[0];
	}

	/**
	 * A dialog holding content at the bottom of the screen, full width. The caller shows it.
	 */
	public static Dialog getActionSheet(Context ctx, View content) {
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}

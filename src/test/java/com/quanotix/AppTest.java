package com.quanotix;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quanotix.activity.LoginActivity;
import com.quanotix.entity.User;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import stubs.server.Server;

/**
 * Base of the app's tests: the server stand-in runs once per JVM and its store is reset before each test;
 * Volley's answers are delivered through the main looper, which {@link #waitFor} and {@link #settle} idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		Server.start();
		Server.reset();
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within 10 s");
			pause();
		}
	}

	/** Idles the main looper until the stand-in has been quiet for 300 ms (at most 10 s). */
	public static void settle() {
		long start = System.currentTimeMillis();
		do {
			pause();
		} while (System.currentTimeMillis() - Math.max(start, Server.lastAnswer) < 300 && System.currentTimeMillis() - start < 10000);
	}

	private static void pause() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs a seed user in (password 123456) through LoginActivity: its two fields and its 登录 button. */
	public static void login(String username) {
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText[] fields = new EditText[2];
		View button = find(a.getWindow().getDecorView(), fields, new StringBuilder());
		fields[0].setText(username);
		fields[1].setText("123456");
		button.performClick();
		waitFor(User::isLogin);
	}

	/** The texts of the shown TextViews under the view, a line each. */
	public static String shown(View v) {
		StringBuilder sb = new StringBuilder();
		find(v, new EditText[0], sb);
		return sb.toString();
	}

	private static View find(View v, EditText[] fields, StringBuilder texts) {
		View button = null;
		if (!v.isShown())
			return null;
		if (v instanceof EditText) {
			for (int i = 0; i < fields.length; i++)
				if (fields[i] == null) {
					fields[i] = (EditText) v;
					break;
				}
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String t = ((TextView) v).getText().toString();
			texts.append(t).append('\n');
			button = t.replace(" ", "").equals("登录") ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View b = find(((ViewGroup) v).getChildAt(i), fields, texts);
			button = button == null ? b : button;
		}
		return button;
	}
}

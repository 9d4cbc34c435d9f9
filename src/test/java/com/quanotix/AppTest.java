package com.quanotix;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quanotix.activity.LoginActivity;
import com.quanotix.entity.User;
import com.quanotix.tsay.R;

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

	/** How many live threads have a class or name that starts with the prefix: "NetworkDispatcher" (four a Volley queue), "Timer-". */
	public static long threads(String prefix) {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getSimpleName().startsWith(prefix) || t.getName().startsWith(prefix)).count();
	}

	/** Logs a seed user in (password 123456) through LoginActivity: its two fields and its 登录 button. */
	public static void login(String username) {
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_username)).setText(username);
		((EditText) a.findViewById(R.id.login_password)).setText("123456");
		a.findViewById(R.id.login_submit).performClick();
		waitFor(User::isLogin);
	}

	/** The texts of the shown TextViews (not EditTexts) under the view, a line each. */
	public static String shown(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder texts) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0)
			texts.append(((TextView) v).getText().toString()).append('\n');
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), texts);
	}

	/** What the activity's window shows, as {@link #shown}. */
	public static String screen(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	/** The text of the TextView id under the view. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the activity's TextView id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

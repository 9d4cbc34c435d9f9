/*
 * Covers changing the login and trade passwords and recovering both, driving the screens through
 * Robolectric and reading the results back from stubs.server.Server. The package-private static
 * helpers here are shared with SecuritySettingsTest. code asks for a code, waits for the sent
 * toast, then types the code the server recorded for that phone, so the next submit can pass. A
 * successful password change ends the session, which the tests detect through User.isLogin.
 */
package com.quanotix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.AccountSecurityActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.entity.User;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import stubs.server.Server;

/** Passwords: changing them, finding the trade password and the login password. */
public class SecurityTest extends AppTest {

	/**
	 * The cast means id must name an EditText. setText replaces any earlier text, so a field can
	 * be retyped between attempts.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void waitView(Activity a, int id) {
		// The null check comes first because the view may belong to a layout that has not been
		// inflated yet.
		waitFor(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
	}

	/** Waits for the toast and forgets it, so the next step can expect the same text again. */
	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Asks for a code with the button and types the one the stand-in sent to the phone. */
	static void code(Activity a, int button, String phone, int field) {
		click(a, button);
		// The code is read only after the sent toast, so the server has already recorded it.
		toast("验证码已发送");
		type(a, field, Server.code(phone));
	}

	/**
	 * Security records are keyed by user sign, as in u1001 and u2001.
	 */
	static JSONObject sec(String sign) {
		return Server.seed("security").getJSONObject("users").getJSONObject(sign);
	}

	@Test
	public void changeLoginPasswordLogsOut() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
		click(a, R.id.security_login_pw);
		waitView(a, R.id.old_pw);
		// The password form replaces the list of security rows.
		assertFalse(a.findViewById(R.id.security_rows).isShown());
		// The phone field is filled with the bound number and disabled once loaded, so the user
		// cannot edit it.
		waitFor(() -> !a.findViewById(R.id.phone).isEnabled());
		assertEquals("13800000001", text(a, R.id.phone));
		type(a, R.id.old_pw, "123456");
		type(a, R.id.new_pw, "111111");
		type(a, R.id.new_pw_re, "111111");
		code(a, R.id.getcode, "13800000001", R.id.code);
		click(a, R.id.bn_ok);
		// After a successful change the user is logged out, the screen finishes and LoginActivity
		// is started.
		waitFor(() -> !User.isLogin());
		assertEquals("111111", Server.userByName("zhangsan").getString("password"));
		assertTrue(a.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeTradePasswordChecksEachField() {
		login("qiye01");
		Activity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
		click(a, R.id.security_trade_pw);
		waitView(a, R.id.old_pw);
		settle();
		// qiye01 has no bound phone, so the field stays editable.
		assertTrue("no bound phone: typed by the user", a.findViewById(R.id.phone).isEnabled());
		click(a, R.id.check_show_pw);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) a.findViewById(R.id.old_pw)).getInputType());
		click(a, R.id.getcode);
		toast("请输入正确的手机号码");
		// Each click on bn_ok reports the first failing check, in this order: current password,
		// new password, matching confirmation, phone, code, then the current password being wrong
		// on the server.
		click(a, R.id.bn_ok);
		toast("请输入当前密码");
		type(a, R.id.old_pw, "000000");
		click(a, R.id.bn_ok);
		toast("请输入新密码");
		type(a, R.id.new_pw, "222222");
		type(a, R.id.new_pw_re, "333333");
		click(a, R.id.bn_ok);
		toast("两次输入的密码不一致");
		type(a, R.id.new_pw_re, "222222");
		click(a, R.id.bn_ok);
		toast("请输入手机号码");
		type(a, R.id.phone, "13900000009");
		click(a, R.id.bn_ok);
		toast("请输入短信验证码");
		type(a, R.id.code, "1");
		click(a, R.id.bn_ok);
		toast("当前交易密码错误");
		type(a, R.id.old_pw, "123456");
		code(a, R.id.getcode, "13900000009", R.id.code);
		// The code button stays disabled while it counts down after sending.
		assertFalse("counting down", a.findViewById(R.id.getcode).isEnabled());
		click(a, R.id.bn_ok);
		waitFor(() -> !User.isLogin());
		assertEquals("222222", sec("u2001").getString("tradePassword"));
	}

	@Test
	public void findTradePasswordThroughPhoneAndQuestions() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
		click(a, R.id.security_find_trade_pw);
		waitView(a, R.id.find_tpd_next);
		// The trade-password recovery flow shows iv, while the login-password recovery flow below
		// hides it.
		assertTrue(a.findViewById(R.id.iv).isShown());
		type(a, R.id.phone, "13800000001");
		code(a, R.id.find_tpd_reob, "13800000001", R.id.find_tpd_valid);
		click(a, R.id.find_tpd_next);
		waitFor(() -> a.findViewById(R.id.vali_button) != null && a.findViewById(R.id.vali_button).isEnabled());
		assertEquals("您母亲的姓名是？", text(a, R.id.tv1));
		click(a, R.id.tips_forget_ans);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The forgot-answer tip opens a dialog. The test only checks that it shows, then closes
		// it.
		ShadowDialog.getLatestDialog().dismiss();
		type(a, R.id.find_tpd_ans1, "李秀英");
		// Answers are first checked for being empty and then compared with the stored ones. A
		// wrong third answer is refused, and the seeded one leads on to the set form.
		click(a, R.id.vali_button);
		toast("安全问题2答案不能为空");
		type(a, R.id.find_tpd_ans2, "杭州");
		type(a, R.id.find_tpd_ans3, "第一小学");
		click(a, R.id.vali_button);
		toast("安全问题答案错误");
		type(a, R.id.find_tpd_ans3, "实验小学");
		click(a, R.id.vali_button);
		waitView(a, R.id.set_pw_ok);
		type(a, R.id.set_pw_new, "888888");
		type(a, R.id.set_pw_re, "888888");
		click(a, R.id.set_pw_ok);
		// Setting the new trade password returns the screen to the security rows.
		waitView(a, R.id.security_rows);
		assertEquals("888888", sec("u1001").getString("tradePassword"));
	}

	@Test
	public void forgottenLoginPasswordIsSetByPhone() {
		// No login is needed here; the flow starts from the login screen's forgot link.
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_forget);
		waitView(a, R.id.find_tpd_next);
		assertFalse(a.findViewById(R.id.iv).isShown());
		assertEquals("请输入手机收到的短信验证码", text(a, R.id.tv));
		// 13800000002 is bound to no account, and code 1 is wrong. Only a fresh code for
		// 13800000001 leads on to the set form.
		type(a, R.id.phone, "13800000002");
		code(a, R.id.find_tpd_reob, "13800000002", R.id.find_tpd_valid);
		click(a, R.id.find_tpd_next);
		toast("该手机号未绑定账户");
		type(a, R.id.phone, "13800000001");
		type(a, R.id.find_tpd_valid, "1");
		click(a, R.id.find_tpd_next);
		toast("验证码错误");
		code(a, R.id.find_tpd_reob, "13800000001", R.id.find_tpd_valid);
		click(a, R.id.find_tpd_next);
		waitView(a, R.id.set_pw_ok);
		type(a, R.id.set_pw_new, "666666");
		click(a, R.id.set_pw_ok);
		toast("两次输入的密码不一致");
		type(a, R.id.set_pw_re, "666666");
		click(a, R.id.set_pw_ok);
		// Success hides the sliding view and leaves the login form, where the new password then
		// logs in.
		waitFor(() -> !a.findViewById(R.id.sliding_view).isShown());
		assertEquals("666666", Server.userByName("zhangsan").getString("password"));
		type(a, R.id.login_username, "zhangsan");
		type(a, R.id.login_password, "666666");
		click(a, R.id.login_submit);
		waitFor(User::isLogin);
	}
}

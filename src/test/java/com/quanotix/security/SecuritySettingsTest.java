/*
 * Walks the security question, email and phone screens as a logged-in user and checks the per-user
 * security records the server keeps. It reuses SecurityTest's static helpers for typing, clicking,
 * waiting on views and toasts, and entering SMS codes. setQuestions fills all six question and
 * answer fields and waits for the screen to finish. For zhangsan, changing questions or the bound
 * phone first goes through the answer check with the seeded answers. qiye01 has neither set and
 * goes straight to the forms.
 */
package com.quanotix.security;

import static com.quanotix.security.SecurityTest.click;
import static com.quanotix.security.SecurityTest.code;
import static com.quanotix.security.SecurityTest.sec;
import static com.quanotix.security.SecurityTest.toast;
import static com.quanotix.security.SecurityTest.type;
import static com.quanotix.security.SecurityTest.waitView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.quanotix.AppTest;
import com.quanotix.activity.SecurityAnsActivity;
import com.quanotix.activity.SecurityEmailActivity;
import com.quanotix.activity.SecurityPhoneActivity;
import com.quanotix.tsay.R;

import android.app.Activity;

/** The security question, the email and the phone. */
public class SecuritySettingsTest extends AppTest {

	@Test
	public void resetQuestionsAfterAnsweringThem() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(SecurityAnsActivity.class).setup().get();
		// The question text arrives after setup, so the test waits for it to be filled, not just
		// for the view to exist.
		waitFor(() -> a.findViewById(R.id.sec_que1) != null && text(a, R.id.sec_que1).length() > 0);
		assertEquals("1. 您母亲的姓名是？", text(a, R.id.sec_que1));
		click(a, R.id.sec_que_reset);
		// The answer form is ready once vali_button is enabled. The three seeded answers then
		// unlock the form for setting new questions.
		waitFor(() -> a.findViewById(R.id.vali_button) != null && a.findViewById(R.id.vali_button).isEnabled());
		assertEquals(a.getString(R.string.aqwtxj_info), text(a, R.id.verify_info));
		type(a, R.id.find_tpd_ans1, "李秀英");
		type(a, R.id.find_tpd_ans2, "杭州");
		type(a, R.id.find_tpd_ans3, "实验小学");
		click(a, R.id.vali_button);
		waitView(a, R.id.sec_que_ok);
		setQuestions(a);
		assertEquals("您的宠物叫什么？", sec("u1001").getJSONArray("questions").getString(0));
		assertEquals("旺财", sec("u1001").getJSONArray("answers").getString(0));
	}

	@Test
	public void questionsNotSetAreAskedForInOrder() {
		login("qiye01");
		Activity a = Robolectric.buildActivity(SecurityAnsActivity.class).setup().get();
		waitView(a, R.id.sec_que_ok);
		// Fields are checked in order. An empty first question is reported first, and with
		// question 2 typed but unanswered, answer 2 is reported next.
		click(a, R.id.sec_que_ok);
		toast("安全问题1不能为空");
		type(a, R.id.sec_q1, "您的宠物叫什么？");
		type(a, R.id.sec_a1, "旺财");
		type(a, R.id.sec_q2, "您最喜欢的颜色？");
		click(a, R.id.sec_que_ok);
		toast("安全问题2答案不能为空");
		setQuestions(a);
		assertEquals(3, sec("u2001").getJSONArray("answers").size());
	}

	private static void setQuestions(Activity a) {
		// texts and ids are paired by index: a question, then its answer, for each of the three.
		String[] texts = { "您的宠物叫什么？", "旺财", "您最喜欢的颜色？", "蓝色", "您的工号是？", "007" };
		int[] ids = { R.id.sec_q1, R.id.sec_a1, R.id.sec_q2, R.id.sec_a2, R.id.sec_q3, R.id.sec_a3 };
		for (int i = 0; i < ids.length; i++)
			type(a, ids[i], texts[i]);
		click(a, R.id.sec_que_ok);
		// Finishing the activity is the sign that the questions were accepted.
		waitFor(a::isFinishing);
	}

	@Test
	public void bindEmailThenShowIt() {
		login("qiye01");
		Activity a = Robolectric.buildActivity(SecurityEmailActivity.class).setup().get();
		waitView(a, R.id.phomail_ok);
		// The email form has no code row, unlike the phone form.
		assertFalse(a.findViewById(R.id.phomail_code_row).isShown());
		type(a, R.id.phomail_address, "qiye01@");
		click(a, R.id.phomail_ok);
		toast("请输入正确的邮箱地址");
		type(a, R.id.phomail_address, "boss@qiye.cn");
		click(a, R.id.phomail_ok);
		waitFor(a::isFinishing);
		// A second instance of the screen reads the bound address back, which shows it was saved.
		Activity b = Robolectric.buildActivity(SecurityEmailActivity.class).setup().get();
		waitView(b, R.id.phomail_info);
		assertEquals("已绑定邮箱：boss@qiye.cn", text(b, R.id.phomail_info));
	}

	@Test
	public void boundPhoneChangesOnlyThroughTheQuestions() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(SecurityPhoneActivity.class).setup().get();
		waitView(a, R.id.phomail_info);
		assertEquals("已绑定手机：13800000001", text(a, R.id.phomail_info));
		// zhangsan already has a phone, so changing it needs the question answers first, then a
		// new number and its SMS code.
		click(a, R.id.phomail_change);
		waitFor(() -> a.findViewById(R.id.vali_button) != null && a.findViewById(R.id.vali_button).isEnabled());
		type(a, R.id.find_tpd_ans1, "李秀英");
		type(a, R.id.find_tpd_ans2, "杭州");
		type(a, R.id.find_tpd_ans3, "实验小学");
		click(a, R.id.vali_button);
		waitView(a, R.id.phomail_code_row);
		type(a, R.id.phomail_address, "13900000001");
		code(a, R.id.phomail_getcode, "13900000001", R.id.phomail_code);
		click(a, R.id.phomail_ok);
		waitFor(a::isFinishing);
		assertEquals("13900000001", sec("u1001").getString("phone"));
	}

	@Test
	public void phoneOfAnotherAccountIsRefused() {
		login("qiye01");
		Activity a = Robolectric.buildActivity(SecurityPhoneActivity.class).setup().get();
		waitView(a, R.id.phomail_ok);
		// Asking for a code with no number, and confirming without a code, are both refused by
		// toasts before the number check is reached.
		click(a, R.id.phomail_getcode);
		toast("请输入正确的手机号码");
		type(a, R.id.phomail_address, "13800000001");
		click(a, R.id.phomail_ok);
		toast("请输入短信验证码");
		code(a, R.id.phomail_getcode, "13800000001", R.id.phomail_code);
		click(a, R.id.phomail_ok);
		// The number bound to zhangsan is refused for qiye01: nothing is stored and the form stays
		// open.
		toast("该手机号已绑定其他账户");
		assertFalse(sec("u2001").containsKey("phone"));
		assertTrue(a.findViewById(R.id.phomail_ok).isShown());
	}
}

/*
 * Tests the company info form for the seed company user qiye01. open() logs in, builds the
 * activity and waits until the name field is filled from the Server's company record u2001. The
 * save test types values step by step, checks the toast after each save, and then reads the stored
 * record back. The lock test sets the record's staus before opening and checks which fields stay
 * editable.
 */
package com.quanotix.account;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.CompanyInfoActivity;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import stubs.server.Server;

/** 企业信息 (185, 186) against the stand-in. */
public class CompanyInfoTest extends AppTest {

	/**
	 * Set by open() and replaced in submittedAndOpenedLock; edit() reads from it.
	 */
	private Activity a;

	/**
	 * Returns the live seed record. Puts made before opening shape what the form loads, and reads
	 * after a save see what the server stored.
	 */
	private JSONObject company() {
		return Server.seed("account").getJSONObject("companies").getJSONObject("u2001");
	}

	private EditText edit(int id) {
		return (EditText) a.findViewById(id);
	}

	private void open() {
		login("qiye01");
		a = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		waitFor(() -> edit(R.id.edtName).getText().length() > 0);
	}

	/** Save checks in order, the first failure shown; a valid save sends 186, says 保存成功 and closes. */
	@Test
	public void saveChecksThenSaves() {
		open();
		assertEquals("110105198001011238", edit(R.id.edtFRSFZ).getText().toString());
		assertTrue(edit(R.id.edtEmail).isEnabled());
		// Each step holds a field id, the text to enter, and the toast a save must show, or null
		// to only enter the text. The ids are kept as strings so they fit the String array.
		String[][] steps = { { "" + R.id.edtName, "", "请输入企业名称" }, { "" + R.id.edtName, "新名称", null },
				{ "" + R.id.edtYHXKZ, "", "请输入开户银行的许可证" }, { "" + R.id.edtYHXKZ, "J1", null },
				{ "" + R.id.edtXYDM, "", "请输入信用代码" }, { "" + R.id.edtXYDM, "91", null },
				{ "" + R.id.edtQYFR, "", "请输入企业法人" }, { "" + R.id.edtQYFR, "李四", null },
				{ "" + R.id.edtFRSFZ, "110105198001011239", "请输入合法的身份证" }, // wrong check digit
				{ "" + R.id.edtFRSFZ, "110105198002301237", "请输入合法的身份证" }, // no such date
				{ "" + R.id.edtFRSFZ, "11010580023012", "请输入合法的身份证" }, // 14 digits
				{ "" + R.id.edtFRSFZ, "110105800101123", "请输入正确的邮箱" }, // old 15-digit form passes
				{ "" + R.id.edtFRSFZ, "11010519491231002X", "请输入正确的邮箱" }, // X check digit passes
				{ "" + R.id.edtQYLXR, "", "请输入企业联系人" }, { "" + R.id.edtQYLXR, "王五", "请输入正确的邮箱" },
				{ "" + R.id.edtEmail, "ent@example.com", null }, { "" + R.id.edtPhone, "1380000000", "请输入正确的手机号" } };
		// Fields are filled in the order save checks them, so each expected toast names the first
		// field still wrong. From the first valid id card on, the email is that field until it is
		// set.
		for (String[] step : steps) {
			edit(Integer.parseInt(step[0])).setText(step[1]);
			if (step[2] == null)
				continue;
			a.findViewById(R.id.top_right_ll).performClick();
			// The entered text is the assertion message, so a failure names its step.
			assertEquals(step[1], step[2], ShadowToast.getTextOfLatestToast());
		}
		edit(R.id.edtPhone).setText("13900000009");
		a.findViewById(R.id.top_right_ll).performClick();
		waitFor(a::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The stored legal id is the last valid one typed, and staus reads 1 after a save.
		assertEquals("新名称|11010519491231002X|ent@example.com|13900000009|1", company().getString("entName") + "|"
				+ company().getString("legalID") + "|" + company().getString("email") + "|" + company().getString("contactPhone")
				+ "|" + company().getString("staus"));
	}

	/** Status 1 locks the form (the email too once set); status 2 also shows 已开通 and drops the save. */
	@Test
	public void submittedAndOpenedLock() {
		company().put("staus", 1);
		company().put("email", "ent@example.com");
		open();
		for (int id : new int[] { R.id.edtName, R.id.edtYHXKZ, R.id.edtXYDM, R.id.edtQYFR, R.id.edtFRSFZ, R.id.edtQYLXR, R.id.edtEmail, R.id.edtPhone })
			assertFalse(edit(id).isEnabled());
		assertEquals("保存", ((TextView) a.findViewById(R.id.top_right_tv)).getText().toString());
		// The record is changed and a new activity is built, because the form reads the record
		// when it loads.
		company().put("staus", 2);
		company().put("email", "");
		a = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		waitFor(() -> edit(R.id.edtName).getText().length() > 0);
		assertFalse(edit(R.id.edtName).isEnabled());
		assertTrue(edit(R.id.edtEmail).isEnabled());
		assertEquals("已开通", ((TextView) a.findViewById(R.id.top_right_tv)).getText().toString());
		edit(R.id.edtName).setText("");
		a.findViewById(R.id.top_right_ll).performClick();
		// No toast at all: with status 2 the save does nothing, not even the empty-name check.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

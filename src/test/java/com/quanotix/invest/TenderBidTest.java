/*
 * Robolectric tests of TenderBidSeekActivity, the bid entry screen. tender() sets it up and waits
 * until the bid button is enabled. bid() fills in amount and trade password, presses the button
 * and returns the confirm dialog if one opened, and confirming that dialog sends the bid. The
 * tests then check the result code, toasts, and the seeded server's bid and user records through
 * bidOf() and Server.userByName. They cover the amount range and its clamping, the trade-password
 * rules, bids in shares and a refusal for too low a balance.
 */
package com.quanotix.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.AccountSecurityActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.TenderBidSeekActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import stubs.server.Server;

public class TenderBidTest extends AppTest {

	/**
	 * The bid button is enabled only once the terms have loaded, so callers get a screen ready for
	 * input.
	 */
	static TenderBidSeekActivity tender(ActivityController<TenderBidSeekActivity> c) {
		TenderBidSeekActivity t = c.setup().get();
		waitFor(() -> t.findViewById(R.id.toBid).isEnabled());
		return t;
	}

	static ActivityController<TenderBidSeekActivity> bidScreen(long id) {
		return Robolectric.buildActivity(TenderBidSeekActivity.class, new Intent().putExtra("borrowId", id));
	}

	/** Types the amount (and the trade password) and presses 确认投标; the confirm dialog when one opens. */
	static Dialog bid(TenderBidSeekActivity t, String amount, String pwd) {
		// The latest dialog is taken before the click, so a dialog left from earlier is not
		// mistaken for a new confirm dialog. A null result means the input was refused before any
		// dialog opened.
		Dialog before = ShadowDialog.getLatestDialog();
		((EditText) t.findViewById(R.id.inputAmount)).setText(amount);
		((EditText) t.findViewById(R.id.transpwd_edt)).setText(pwd);
		t.findViewById(R.id.toBid).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		return d == before ? null : d;
	}

	static JSONObject bidOf(String id) {
		// Bids are looked up by position, id minus 1001: "1001" is index 0 and "1006" index 5, so
		// the seeded array must list the bids in id order with no gaps.
		return Server.seed("invest").getJSONArray("bids").getJSONObject(Integer.parseInt(id) - 1001);
	}

	@Test
	public void bidFromTheDetailsWithTheTradePassword() {
		login("zhangsan");
		ActivityController<InvestDetailsActivity> dc = Robolectric.buildActivity(InvestDetailsActivity.class, new Intent().putExtra("borrowId", "1001"));
		InvestDetailsActivity d = dc.setup().get();
		waitFor(() -> text(d, R.id.invest_progress_text).equals("45%"));
		d.findViewById(R.id.invest_bt).performClick();
		TenderBidSeekActivity t = tender(Robolectric.buildActivity(TenderBidSeekActivity.class, shadowOf(d).getNextStartedActivity()));
		// The range is 100 up to 27500, which is 50000 less the 22500 (45%) already invested. The
		// amount field starts at the minimum.
		assertEquals("100元|27500元|投资金额|100", text(t, R.id.minAmount) + "|" + text(t, R.id.maxAmount) + "|"
				+ text(t, R.id.bidDescription) + "|" + text(t, R.id.inputAmount));

		Dialog confirm = bid(t, "5000", "654321");
		assertTrue(dtext(confirm, R.id.warn_content_tv).contains("5,000"));
		confirm.findViewById(R.id.warn_sure_bt).performClick();
		waitFor(t::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
		// Investing 5000 lifts the bid from 22500 to 27500 and takes 5000 off the balance of
		// 123456789.50. The details later read 55%, which is 27500 of 50000.
		assertEquals(27500.0, bidOf("1001").getDoubleValue("invested"), 0);
		assertEquals(123451789.50, Server.userByName("zhangsan").getDoubleValue("availableBalance"), 0.001);
		assertTrue(DataHandler.update);

		// Pausing and resuming the details reloads them, which picks up the new progress.
		dc.pause().resume();
		waitFor(() -> text(d, R.id.invest_progress_text).equals("55%"));
	}

	@Test
	public void amountsPasswordAndRefusals() {
		login("zhangsan");
		JSONObject sec = Server.seed("security").getJSONObject("users").getJSONObject("u1001");
		sec.remove("tradePassword");
		ActivityController<TenderBidSeekActivity> c = bidScreen(1001);
		TenderBidSeekActivity t = tender(c);
		// no trade password yet: 设置 opens the security screen and the terms reload on return
		assertEquals(View.GONE, t.findViewById(R.id.transpwd_edt).getVisibility());
		t.findViewById(R.id.transpwdBtn).performClick();
		assertEquals(AccountSecurityActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		sec.put("tradePassword", "888888");
		// The password is seeded again before resuming, so the reloaded terms show the field.
		c.pause().resume();
		waitFor(() -> t.findViewById(R.id.transpwd_edt).getVisibility() == View.VISIBLE);

		EditText amount = (EditText) t.findViewById(R.id.inputAmount);
		amount.setText("50");
		// Enter raises 50 to the minimum of 100; pressing the bid button with 50 still opens no
		// dialog.
		t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("100", amount.getText().toString());
		assertEquals(null, bid(t, "50", "888888"));
		assertEquals("请输入合适的金额", ShadowToast.getTextOfLatestToast());
		amount.setText("99999");
		// An amount over the maximum is cut to 27500 after a delay, which idling for 300 ms
		// covers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("27500", amount.getText().toString());

		assertEquals(null, bid(t, "1000", ""));
		assertEquals("交易密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong password passes the local checks and opens the confirm dialog; the server's
		// refusal then leaves the screen open.
		bid(t, "1000", "123123").findViewById(R.id.warn_sure_bt).performClick();
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(t.isFinishing());
	}

	@Test
	public void earningsOfTheClampedAmountAndLongAmountsCut() {
		login("zhangsan");
		TenderBidSeekActivity t = tender(bidScreen(1001));
		((EditText) t.findViewById(R.id.inputAmount)).setText("999999");
		// 27500 at 12.34% over six level monthly payments uses a monthly rate of about 1.0283%.
		// That gives payments of about 4749.70 each, 28498.21 in total, and 998.21 of earnings.
		assertEquals("27500|998.21元", text(t, R.id.inputAmount) + "|" + text(t, R.id.rate));
		// An 11-digit amount gets no dialog, only the same toast.
		assertEquals(null, bid(t, "12345678901", "654321"));
		assertEquals("请输入合适的金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesAndTooLowABalance() {
		login("qiye01");
		TenderBidSeekActivity t = tender(bidScreen(1002));
		// Bid 1002 is sold in shares, so its labels count shares from 0 to 150. No trade password
		// row shows for this user.
		assertEquals("投资份额|份|0份|150份", text(t, R.id.bidDescription) + "|" + text(t, R.id.unit) + "|"
				+ text(t, R.id.minAmount) + "|" + text(t, R.id.maxAmount));
		assertEquals(View.GONE, t.findViewById(R.id.transpwd_rel).getVisibility());
		bid(t, "3", "").findViewById(R.id.warn_sure_bt).performClick();
		waitFor(t::isFinishing);
		assertEquals(5300.0, bidOf("1002").getDoubleValue("invested"), 0);
		assertEquals(56489.0, Server.userByName("qiye01").getDoubleValue("availableBalance"), 0.001);

		// For bid 1006, 60000 is refused for low balance: the dialog's confirm button starts a
		// WebViewActivity while the bid screen stays open, and nothing is invested.
		TenderBidSeekActivity big = tender(bidScreen(1006));
		bid(big, "60000", "").findViewById(R.id.warn_sure_bt).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
		assertEquals("余额不足", dtext(ShadowDialog.getLatestDialog(), R.id.dialog_title));
		ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(WebViewActivity.class.getName(), shadowOf(big).getNextStartedActivity().getComponent().getClassName());
		assertFalse(big.isFinishing());
		assertEquals(0.0, bidOf("1006").getDoubleValue("invested"), 0);
	}

	static String dtext(Dialog d, int id) {
		// Reads the text of the TextView with this id inside the dialog.
		return ((android.widget.TextView) d.findViewById(id)).getText().toString();
	}
}

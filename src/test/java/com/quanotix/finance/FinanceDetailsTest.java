/*
 * Drives FinanceDetailsActivity across several product types. It covers investing in a type 1
 * product with its input checks, the result page and the reload that follows. It previews a type 2
 * product with its countdown and profit calculator, and tries an unknown bid, an over-long amount
 * and audit subjects that open certificates. details() builds the screen for a type and bid and
 * waits for the title, which marks the product as loaded; invest() taps the invest button and
 * settles. Bus records the type of the BusBid the screen posts on the EventBus.
 */
package com.quanotix.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.AppTest;
import com.quanotix.activity.CertificatePreviewActivity;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.entity.BusBid;
import com.quanotix.entity.User;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import de.greenrobot.event.EventBus;
import stubs.server.Server;

public class FinanceDetailsTest extends AppTest {

	/** Hears the BusBid the details screen posts. */
	public static class Bus {
		/**
		 * Stays 0 until a BusBid arrives.
		 */
		public int type;

		/**
		 * This EventBus delivers events to public methods named onEvent, chosen by their parameter
		 * type.
		 */
		public void onEvent(BusBid b) {
			type = b.type;
		}
	}

	@Test
	public void investsInAFamilyProductAndReloadsAfterTheResultPage() {
		login("zhangsan");
		ActivityController<FinanceDetailsActivity> c = details(1, "F101");
		FinanceDetailsActivity a = c.get();
		View v = a.getWindow().getDecorView();
		assertEquals("借款金额：￥200,000.00", text(v, R.id.tvAmount));
		assertEquals("还款方式：按月等额还款", text(v, R.id.tvRepayment));
		assertEquals("还需金额：￥150,000.00", text(v, R.id.tvRemainAmount));
		assertEquals("担保机构：安信担保有限公司", text(v, R.id.tvDBCompany));
		assertEquals("真实姓名：王***", text(v, R.id.tvRealName));
		assertEquals("身份证号码：1***", text(v, R.id.tvIdNo));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lyInvest).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lyProfit).getVisibility());
		EditText amount = a.findViewById(R.id.edtAmount);
		// Zero counts as no amount, so the amount check fires before the family password check.
		amount.setText("0");
		invest(a);
		assertEquals("请输入投标金额", ShadowToast.getTextOfLatestToast());
		amount.setText("2000");
		invest(a);
		assertEquals("请输入亲情密码", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edtFamily)).setText("888888");
		invest(a);
		// A successful invest starts the result page for a result, so the test waits for that
		// request.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		IntentForResult result = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, result.requestCode);
		// The server took the invested amount from the available balance and stored the investment
		// first in its list.
		assertEquals(new BigDecimal("123454789.50"), Server.userByName("zhangsan").getBigDecimal("availableBalance"));
		assertEquals("F101", Server.seed("finance").getJSONArray("investments").getJSONObject(0).getString("borrowId"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, result.intent).setup().get();
		// The result page sets result code 100, which receiveResult then hands back to the details
		// screen.
		assertEquals(100, shadowOf(page).getResultCode());
		Bus bus = new Bus();
		EventBus.getDefault().register(bus);
		// Bus is registered only around receiveResult, so it captures the BusBid posted while the
		// result is handled. Type 1 matches the product.
		shadowOf(a).receiveResult(result.intent, 100, null);
		EventBus.getDefault().unregister(bus);
		assertEquals(1, bus.type);
		waitFor(() -> User.getUser().getAvailableBalance() == 123454789.50);
		// Pause and resume make the screen reload. 200,000 − 150,000 remaining gives 50,000
		// already invested, and adding the new 2,000 gives 52,000.
		c.pause().resume();
		waitFor(() -> text(v, R.id.tvHasAmount).equals("已投金额：52,000.00元"));
	}

	@Test
	public void previewsACompanyProductBeforeItsPublishTimeWithTheProfitCalculator() {
		login("zhangsan");
		ActivityController<FinanceDetailsActivity> c = details(2, "F201");
		FinanceDetailsActivity a = c.get();
		View v = a.getWindow().getDecorView();
		// Before its publish time the product shows a status and a countdown and hides the invest
		// form and the invested amount.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvStatus).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lyInvest).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tvHasAmount).getVisibility());
		assertTrue(text(v, R.id.tvTime).matches("\\d+天\\d+时\\d+分\\d+秒"));
		assertEquals("企业名称：示***", text(v, R.id.tvRealName));
		assertEquals("开户银行许可证：J***", text(v, R.id.tvSex));
		assertEquals("联系人手机号：1***", text(v, R.id.tvLocation));
		EditText calc = a.findViewById(R.id.edtCalc);
		calc.setText("10");
		// An entry below the calculator's minimum is raised to 500, and the profit line shows the
		// return on 500.
		assertEquals("500", calc.getText().toString());
		assertEquals("最终收益：20.72元", text(v, R.id.tvLastProfit));
		// imgUp adds one to the entry.
		a.findViewById(R.id.imgUp).performClick();
		settle();
		assertEquals("501", calc.getText().toString());
		calc.setText("9999999");
		// An entry over the maximum is cut to 500000.
		assertEquals("500000", calc.getText().toString());
		// a reload on return restarts the countdown: it still ticks once a second
		c.pause().resume();
		settle();
		// The countdown text is turned into seconds, so ten idle seconds must take exactly ten
		// off.
		long left = seconds(text(v, R.id.tvTime));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(left - 10, seconds(text(v, R.id.tvTime)));
	}

	private static long seconds(String dhms) {
		// Splitting on each non-digit gives days, hours, minutes and seconds. For example,
		// 1天2时3分4秒 becomes ((1·24+2)·60+3)·60+4 = 93784.
		String[] p = dhms.split("\\D");
		return ((Long.parseLong(p[0]) * 24 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2])) * 60 + Long.parseLong(p[3]);
	}

	@Test
	public void refusedDetailsStillOpenTheBidsRecords() {
		// With no login and a bid the server does not hold, the screen toasts 标的不存在. The records
		// button still opens the records with the bid id taken from the intent.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FinanceDetailsActivity.class).putExtra("bidId", "F999");
		FinanceDetailsActivity a = Robolectric.buildActivity(FinanceDetailsActivity.class, it).setup().get();
		waitFor(() -> "标的不存在".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.investRecord).performClick();
		settle();
		assertEquals("F999", shadowOf(a).getNextStartedActivity().getStringExtra("borrowId"));
	}

	@Test
	public void elevenDigitAmountsAreCutToWhatParses() {
		login("zhangsan");
		FinanceDetailsActivity a = details(1, "F101").get();
		((EditText) a.findViewById(R.id.edtAmount)).setText("12345678901");
		((EditText) a.findViewById(R.id.edtFamily)).setText("888888");
		invest(a);
		// The eleven-digit amount is still sent, and the server refuses it as more than the amount
		// left to invest.
		waitFor(() -> "投标金额超过剩余可投金额".equals(ShadowToast.getTextOfLatestToast()));
		EditText calc = details(2, "F201").get().findViewById(R.id.edtCalc);
		// The calculator cuts the same entry to its maximum of 500000.
		calc.setText("12345678901");
		assertEquals("500000", calc.getText().toString());
	}

	@Test
	public void onlyVisibleAuditSubjectsOpenTheirCertificate() {
		login("zhangsan");
		FinanceDetailsActivity a = details(3, "F301").get();
		ListView subjects = a.findViewById(R.id.subjectListView);
		// Clicking position 1 starts nothing, while position 0 opens its image in
		// CertificatePreviewActivity.
		subjects.performItemClick(null, 1, 1);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		subjects.performItemClick(null, 0, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(CertificatePreviewActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/upload/audit/p1-1.png", it.getStringExtra("image"));
		Activity preview = Robolectric.buildActivity(CertificatePreviewActivity.class, it).setup().get();
		assertTrue(screen(preview).contains("身份证"));
	}

	private static ActivityController<FinanceDetailsActivity> details(int type, String bidId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FinanceDetailsActivity.class)
				.putExtra(FinanceDetailsActivity.FINANCE_TYPE, type).putExtra("title", "理财").putExtra("bidId", bidId);
		ActivityController<FinanceDetailsActivity> c = Robolectric.buildActivity(FinanceDetailsActivity.class, it).setup();
		// A non-empty title means the details answer has arrived.
		waitFor(() -> text(c.get().getWindow().getDecorView(), R.id.title).length() > 0);
		return c;
	}

	/** Taps 立即投标 and lets the looper run (ButterKnife takes the next tap after that). */
	private static void invest(Activity a) {
		a.findViewById(R.id.btnInvest).performClick();
		settle();
	}
}

/*
 * Robolectric tests of InvestDetailsActivity for several seeded bids. open() builds the screen for
 * a bid id and optional page type and waits until its content shows; the tests then read labels,
 * toggle views and follow the intents the screen starts. Server.seed exposes the server's data, so
 * follow and collect are checked both on the buttons and on the stored arrays. One test counts
 * timer threads to check that destroying the screen ends its countdown.
 */
package com.quanotix.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.AppTest;
import com.quanotix.activity.CalcRateActivity;
import com.quanotix.activity.CertificatePreviewActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.tsay.R;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import stubs.server.Server;

public class InvestDetailsTest extends AppTest {

	/**
	 * The page type extra is added only when positive, so 0 opens the default details page. The
	 * wait on the main content means the bid has loaded before any assertion.
	 */
	static InvestDetailsActivity open(String id, int pageType) {
		Intent it = new Intent().putExtra("borrowId", id);
		if (pageType > 0)
			it.putExtra(InvestDetailsActivity.PAGE_TYPE, pageType);
		InvestDetailsActivity a = Robolectric.buildActivity(InvestDetailsActivity.class, it).setup().get();
		waitFor(() -> a.findViewById(R.id.invest_details_mc).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Reads the text of the expandable view nested inside the given sample container.
	 */
	static String expandable(InvestDetailsActivity a, int sample) {
		return ((TextView) a.findViewById(sample).findViewById(R.id.expand_text_view)).getText().toString();
	}

	@Test
	public void detailsShowTheBidAndItsBorrower() {
		login("zhangsan");
		InvestDetailsActivity a = open("1001", 0);
		// Eleven labels joined by "|" in the order of the ids. A progress of 45% on 50000 means
		// 22500 already invested, leaving the 27500 that TenderBidTest sees as the maximum.
		assertEquals("个人消费周转|编号：J2026121601|招标中|￥50000|12.34%|6个月|按月等额还款|2027-06-16|示例担保有限公司|45%|l**",
				InvestListTest.texts(a.getWindow().getDecorView(), R.id.invest_details_title, R.id.invest_details_num,
						R.id.invest_details_state, R.id.invest_borrow_money, R.id.invest_details_annualRate,
						R.id.invest_details_deadline, R.id.invest_details_paymentMode, R.id.invest_details_paymentTime,
						R.id.invest_details_associates, R.id.invest_progress_text, R.id.invest_details_borrowername));
		// The remaining time is filled in by a running countdown, so the test waits until it shows
		// days.
		waitFor(() -> text(a, R.id.invest_details_remainTime).contains("天"));
		assertEquals("不设置奖励", expandable(a, R.id.sample5).trim());
		assertEquals(View.VISIBLE, a.findViewById(R.id.invest_details_question_mc).getVisibility());

		TextView desc = (TextView) a.findViewById(R.id.sample1).findViewById(R.id.expand_text_view);
		desc.performClick();
		// Each click toggles the description between unlimited lines and four.
		assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
		desc.performClick();
		assertEquals(4, desc.getMaxLines());

		// audit subjects: only a visible row opens its certificate
		a.findViewById(R.id.invest_audit_subjects).performClick();
		// Clicking row 1 starts nothing, while row 0 starts the certificate preview with its
		// subject's name as the "name" extra.
		ListView subjects = (ListView) a.findViewById(R.id.subjectListView);
		subjects.performItemClick(null, 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		subjects.performItemClick(null, 0, 0);
		Intent cert = shadowOf(a).getNextStartedActivity();
		assertEquals(CertificatePreviewActivity.class.getName() + "身份认证", cert.getComponent().getClassName() + cert.getStringExtra("name"));

		shadowOf(a).clickMenuItem(1);
		// Menu item 1 starts a chooser. The share text sits in the intent wrapped under
		// EXTRA_INTENT and ends with the bid id and the logged-in user as recommender.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/shareBid?bidId=1001&recommend=zhangsan"));

		// the calculator gets the details' numbers
		a.findViewById(R.id.invest_details_clac).performClick();
		CalcRateActivity c = Robolectric.buildActivity(CalcRateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The term of 6 is in months, so the month unit is checked.
		assertEquals("50000|12.34|6", text(c, R.id.calc_amount) + "|" + text(c, R.id.calc_apr) + "|" + text(c, R.id.calc_period));
		assertEquals(R.id.calc_unit_month, ((RadioGroup) c.findViewById(R.id.calc_unit)).getCheckedRadioButtonId());
	}

	@Test
	public void leavingTheDetailsStopsTheCountdownTimer() {
		// Timer threads are counted by the "Timer-" prefix that java.util.Timer gives its threads.
		// Opening the details adds one, and destroying the activity must bring the count back.
		long before = threads("Timer-");
		ActivityController<InvestDetailsActivity> c = Robolectric.buildActivity(InvestDetailsActivity.class,
				new Intent().putExtra("borrowId", "1001")).setup();
		waitFor(() -> threads("Timer-") == before + 1);
		c.pause().stop().destroy();
		waitFor(() -> threads("Timer-") == before);
	}

	@Test
	public void followAndCollectToggle() {
		InvestDetailsActivity out = open("1001", 0);
		// When logged out, collecting opens a dialog.
		out.findViewById(R.id.invest_collect).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		login("zhangsan");
		InvestDetailsActivity a = open("1001", 0);
		Button follow = (Button) a.findViewById(R.id.invest_detail_follow);
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("已关注"));
		// Follow is checked both on the button text and on the seeded follows array, which grows
		// to one and shrinks back to zero.
		assertEquals(1, Server.seed("invest").getJSONArray("follows").size());
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("关注"));
		assertEquals(0, Server.seed("invest").getJSONArray("follows").size());

		a.findViewById(R.id.invest_collect).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting stores the bid id in the collects array, and the second click removes it
		// again.
		assertEquals("1001", Server.seed("invest").getJSONArray("collects").getJSONObject(0).getString("bidId"));
		a.findViewById(R.id.invest_collect).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Server.seed("invest").getJSONArray("collects").size());
	}

	@Test
	public void sectionsFollowStatusProgressAndPageType() {
		login("zhangsan");
		InvestDetailsActivity full = open("1003", 0);
		// A full bid hides the bid button, progress, countdown, payment time and associates
		// sections.
		for (int id : new int[] { R.id.invest_bt_line, R.id.invest_progress_mc, R.id.invest_details_remainTime_mc,
				R.id.invest_details_paymentTime_layout, R.id.invest_details_associates_layout })
			assertEquals(View.GONE, full.findViewById(id).getVisibility());
		assertEquals("满标待审|按借款总额1.5%进行奖励", text(full, R.id.invest_details_state) + "|" + expandable(full, R.id.sample5).trim());

		InvestDetailsActivity expired = open("1005", 0);
		// An expired bid shows that state in place of the countdown and hides the bid button.
		assertEquals("已过期", text(expired, R.id.invest_details_remainTime));
		assertEquals(View.GONE, expired.findViewById(R.id.invest_bt).getVisibility());
		assertEquals("固定奖金: 200 元", expandable(open("1002", 0), R.id.sample5).trim());

		// no questions to oneself, nor on a bid being repaid
		assertEquals(View.GONE, open("1011", 0).findViewById(R.id.invest_details_question_mc).getVisibility());
		assertEquals(View.GONE, open("1004", 0).findViewById(R.id.invest_details_question_mc).getVisibility());

		// The borrow-review page type changes the state and button texts and hides the bill
		// records section; the bill page type gives the button yet another label.
		InvestDetailsActivity review = open("1001", InvestDetailsActivity.PAGE_TYPE_BORROW_REVIEW);
		assertEquals("审核中|查看资料", text(review, R.id.invest_details_state) + "|" + text(review, R.id.invest_bt));
		assertEquals(View.GONE, review.findViewById(R.id.borrower_records_bill_mc).getVisibility());
		assertEquals("查看账单", text(open("1004", InvestDetailsActivity.PAGE_TYPE_BORROW_BILL), R.id.invest_bt));
	}
}

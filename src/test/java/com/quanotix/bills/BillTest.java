/*
 * Tests the investment bill screens for zhangsan: collecting bills and creditor transfers in
 * BillActivity, transfer details, and completed bills with their paging. The static helpers are
 * also used by FinancialBillsTest. list() takes the inner ListView of a pull-to-refresh container.
 * row() scrolls a position into view and returns its shown child. next() asserts the class of the
 * next started activity and returns its intent. Most tests build an activity, then click views
 * inside rows and check the intents they start or the popups they show.
 */
package com.quanotix.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.AddBlacklistActivity;
import com.quanotix.activity.BillActivity;
import com.quanotix.activity.CompleteBillActivity;
import com.quanotix.activity.CreditorTransferActivity;
import com.quanotix.activity.FinancialBillsActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.TransferBorrowerDetailsActivity;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import stubs.server.Server;

/** 投资管理: collecting bills (317), creditor transfers (318) and their details (319); 已完成账单 (44). */
public class BillTest extends AppTest {

	/**
	 * Logs in, builds the activity and idles the main looper so delayed work runs before the test
	 * reads any list.
	 */
	private static Activity open(Class<? extends Activity> c) {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(c).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // 已完成账单's first pull-down
		return a;
	}

	/**
	 * Takes child 1 of the container as the ListView, so it depends on the container's child
	 * order.
	 */
	static ListView list(Activity a, int id) {
		return (ListView) ((ViewGroup) a.findViewById(id)).getChildAt(1);
	}

	/**
	 * Consumes the next started intent; if no activity was started, it is null and getComponent
	 * throws.
	 */
	static Intent next(Activity a, Class<?> c) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), it.getComponent().getClassName());
		return it;
	}

	/** The shown row of list position i (scrolled to). */
	static View row(ListView l, int i) {
		// Indexes count from the first data row, so the header count is added to each one. The
		// list has children only for shown rows, so getChildAt is offset by the first visible
		// position. For example, with one header and i = 2, position 3 is selected; if the first
		// visible position is then 3, child 0 is returned.
		waitFor(() -> l.getCount() > i + l.getHeaderViewsCount());
		l.setSelection(i + l.getHeaderViewsCount());
		waitFor(() -> l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition()) != null);
		return l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
	}

	@Test
	public void collectingBillsShowStatesAmountsPeriodsAndTheirActions() {
		Activity a = open(BillActivity.class);
		ListView l = list(a, R.id.bill_collecting);
		String r0 = shown(row(l, 0)), r1 = shown(row(l, 1)), r2 = shown(row(l, 2));
		assertTrue(r0, r0.contains("短期周转借款\n正常\n￥750.00\n待收金额\n￥1000.00\n应收总额\n￥250.0\n"));
		assertTrue(r1, r1.startsWith("秒还体验标\n已转让\n"));
		assertTrue(r2, r2.startsWith("车辆抵押借款\n转让中\n"));
		// the toggle opens the row's part: periods paid over total, over 1 for a sec bid or period unit 1
		for (int i = 0; i < 3; i++)
			row(l, i).findViewById(R.id.collecting_item_bill).performClick();
		// Lets the three toggles finish opening before the rows are read again.
		settle();
		assertTrue(shown(row(l, 0)).contains("3/12"));
		assertTrue(shown(row(l, 1)).contains("0/1"));
		assertTrue(shown(row(l, 2)).contains("0/1"));

		row(l, 0).findViewById(R.id.collecting_expandable).performClick();
		// From collecting bills the page type is 0, unlike the financial bill type used from
		// completed bills.
		Intent it = next(a, InvestDetailsActivity.class);
		assertEquals("1001", it.getStringExtra("borrowId"));
		assertEquals(0, it.getIntExtra("page_type", -1));

		// the plus button's popup: transfer and blacklist for status 0
		View popup = plus(row(l, 0));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.collected_bill_transfer).getVisibility());
		popup.findViewById(R.id.collected_bill_transfer).performClick();
		it = next(a, CreditorTransferActivity.class);
		assertEquals("1001", it.getStringExtra("bid_id"));
		// The transfer intent carries the bill's id as a long and the collect capital as a
		// formatted string.
		assertEquals(501L, it.getLongExtra("id", 0));
		assertEquals("750.00", it.getStringExtra("collectCapital"));

		// status -1 and 1: only the blacklist; a second tap while it shows closes it
		popup = plus(row(l, 1));
		assertEquals(View.GONE, popup.findViewById(R.id.collected_bill_transfer).getVisibility());
		// Tapping the plus of the row whose popup is showing closes that popup.
		row(l, 1).findViewById(R.id.collecting_bill_plus).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		popup = plus(row(l, 2));
		assertEquals(View.GONE, popup.findViewById(R.id.collected_bill_transfer).getVisibility());
		popup.findViewById(R.id.collecting_blacklist).performClick();
		it = next(a, AddBlacklistActivity.class);
		assertEquals("1003", it.getStringExtra("bid_id"));
		assertEquals("zhaoliu", it.getStringExtra("name"));
		// the title's right button: 已完成
		a.findViewById(R.id.top_right_ll).performClick();
		next(a, CompleteBillActivity.class);
	}

	/**
	 * Opens a row's popup and returns its content view. The assertion fails if the tap closed a
	 * popup instead.
	 */
	private static View plus(View row) {
		row.findViewById(R.id.collecting_bill_plus).performClick();
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	@Test
	public void creditorTransfersOpenTheirDetails() {
		Activity a = open(BillActivity.class);
		a.findViewById(R.id.bill_tab_creditor).performClick();
		ListView l = list(a, R.id.bill_creditor);
		String r0 = shown(row(l, 0)), r1 = shown(row(l, 1));
		assertTrue(r0, r0.contains("车辆抵押借款\n转让价格：\n1,000.00\n最高竞价：\n￥0.00\n转让中\n截止：\n12-25\n"));
		assertTrue(r1, r1.contains("￥490.00\n已成交\n截止：\n01-10\n"));
		// Each row's type icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.icon_ding, shadowOf(((ImageView) row(l, 0).findViewById(R.id.creditor_type)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_jing, shadowOf(((ImageView) row(l, 1).findViewById(R.id.creditor_type)).getDrawable()).getCreatedFromResId());

		shadowOf(l).performItemClick(0);
		Intent it = next(a, TransferBorrowerDetailsActivity.class);
		// The started intent is fed to a new activity, so the details load with exactly the extras
		// the list passed.
		Activity d = Robolectric.buildActivity(TransferBorrowerDetailsActivity.class, it).setup().get();
		waitFor(() -> screen(d).contains("zhaoliu"));
		assertTrue(screen(d).contains("车辆抵押借款\n借款标编号：\n1003\n借款人：\nzhaoliu\n借款类型：\n抵押借款\n"
				+ "借款标题：\n车辆抵押借款\n投标本金：\n2,000.00元\n年利率：\n12.00%\n预期利息：\n240.00元\n应收金额：\n1,000.00元\n"
				+ "剩余金额：\n1,240.00元\n到期日期：\n2027-06-30 00:00:00\n已收本金：\n1,000.00元\n"));
	}

	@Test
	public void transferDetailsShowNullAmountsAsZeroAndTheServersRefusal() {
		login("zhangsan");
		Activity d = details("9");
		waitFor(() -> screen(d).contains("wangwu"));
		String s = screen(d);
		// Transfer 9 has null amounts on the server, and they must show as 0.00元.
		assertTrue(s, s.contains("预期利息：\n0.00元\n应收金额：\n0.00元\n") && s.contains("已收本金：\n0.00元\n"));

		// Transfer 99 does not exist: the server's error text is toasted and no amount is shown.
		Activity e = details("99");
		waitFor(() -> "债权转让不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen(e).contains("元"));
	}

	/**
	 * Builds the detail activity with the extras a list would pass; value is the transfer id the
	 * server looks up.
	 */
	private static Activity details(String id) {
		Intent it = new Intent().putExtra("opt", "319").putExtra("key", "transferId").putExtra("value", id).putExtra("title", "债权");
		return Robolectric.buildActivity(TransferBorrowerDetailsActivity.class, it).setup().get();
	}

	@Test
	public void completedBillOpensInvestDetailsAsFinancialBill() {
		CompleteBillActivity a = (CompleteBillActivity) open(CompleteBillActivity.class);
		ListView l = list(a, R.id.lv_complete);
		row(l, 0).findViewById(R.id.complete_item_bill).performClick();
		row(l, 1).findViewById(R.id.complete_item_bill).performClick();
		settle();
		String r0 = shown(row(l, 0)), r1 = shown(row(l, 1));
		// These amounts are not grouped with commas, unlike the detail screens.
		assertTrue(r0, r0.contains("装修贷款\n投资金额：\n￥5000.0\n￥100000.0\n借款金额\n10.5%\n年利率\n￥5525.0\n已收金额\n最后还款日期：\n2026-10-08\n逾期期数：\n0\n"));
		assertTrue(r1, r1.contains("最后还款日期：\n--\n逾期期数：\n1\n"));

		row(l, 0).findViewById(R.id.complete_expandable).performClick();
		Intent it = next(a, InvestDetailsActivity.class);
		assertEquals("1004", it.getStringExtra("borrowId"));
		assertEquals(InvestDetailsActivity.PAGE_TYPE_FINANCIAL_BILL, it.getIntExtra("page_type", -1));
		// page type 4: once the bid (11) has loaded, its button (查看账单) opens FinancialBillsActivity
		InvestDetailsActivity d = Robolectric.buildActivity(InvestDetailsActivity.class, it).setup().get();
		// Waited for before the button's text is checked.
		waitFor(() -> d.findViewById(R.id.invest_details_mc).getVisibility() == View.VISIBLE);
		Button bt = (Button) d.findViewById(R.id.invest_bt);
		assertTrue(bt.isShown() && "查看账单".equals(bt.getText().toString()));
		bt.performClick();
		next(d, FinancialBillsActivity.class);
	}

	@Test
	public void closingTheCompletedBillsStopsTheirRequestThreads() {
		login("zhangsan");
		// Counts NetworkDispatcher threads before the activity exists. The test holds only if
		// destroying the activity brings the count back to that number.
		long before = threads("NetworkDispatcher");
		Robolectric.buildActivity(CompleteBillActivity.class).setup().pause().stop().destroy();
		waitFor(() -> threads("NetworkDispatcher") == before);
	}

	@Test
	public void pullUpLoadsPagesOf18UntilAShortPage() {
		JSONArray c = Server.seed("bills").getJSONObject("u1001").getJSONArray("complete");
		// The final count of 21 means the seed's 2 bills plus these 19 copies. Page one holds 18
		// and page two 3, and a page shorter than 18 ends the paging.
		for (int i = 0; i < 19; i++)
			c.add(new JSONObject(c.getJSONObject(0)));
		CompleteBillActivity a = (CompleteBillActivity) open(CompleteBillActivity.class);
		ListView l = list(a, R.id.lv_complete);
		PullToRefreshExListView pull = (PullToRefreshExListView) a.findViewById(R.id.lv_complete);
		waitFor(() -> l.getCount() == 18);
		assertTrue(pull.hasMoreData());
		// Calls the pull-up handler directly instead of dragging the list.
		a.onPullUpToRefresh(pull);
		waitFor(() -> l.getCount() == 21);
		assertFalse(pull.hasMoreData());
	}
}

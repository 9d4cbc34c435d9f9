/*
 * Tests four account screens: income, account info, red packets and deal records. Each activity is
 * built after a login, and its views are read once the Server's data has arrived. Seed data is
 * edited before an activity is built, so the screen loads the changed values. rows() flattens a
 * pull-to-refresh list into text, which the deal record tests compare with whole expected strings.
 * A month header becomes its first child's text, and a record becomes action|amount|date.
 */
package com.quanotix.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.quanotix.AppTest;
import com.quanotix.activity.*;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import stubs.server.Server;

/** 我的收益, 账户信息, 我的红包 and 交易记录 against the stand-in. */
public class AccountScreensTest extends AppTest {

	/** 178: 回款 records today, this month and in all, the investments' sum; the four lines as wide as the widest. */
	@Test
	public void incomeFromRecordsAndInvestments() {
		login("zhangsan");
		// Adds a type 4 record of 100 timed now, so it counts toward today, this month and the
		// total. That is why today and month both read 100.00.
		Server.seed("account").getJSONArray("records").add(JSON.parseObject(
				"{user:'u1001',type:4,amount:100,time:{time:" + System.currentTimeMillis() + "}}"));
		Activity a = Robolectric.buildActivity(SelfProfitActivity.class).setup().get();
		waitFor(() -> text(a, R.id.profitSum).length() > 0);
		assertEquals("100.00|100.00|2,800.40|100,000.00", text(a, R.id.profitToday) + "|" + text(a, R.id.profitMonth) + "|"
				+ text(a, R.id.profitAcc) + "|" + text(a, R.id.profitSum));
		// The sum's explicit layout width is the reference; the loop requires the other three
		// fields to carry the same width.
		int w = a.findViewById(R.id.profitSum).getLayoutParams().width;
		assertTrue(w > 0);
		for (int id : new int[] { R.id.profitToday, R.id.profitMonth, R.id.profitAcc })
			assertEquals(w, a.findViewById(id).getLayoutParams().width);
	}

	@Test
	public void accountInfoShowsTheFields() {
		login("zhangsan");
		// An empty email must show as 未填写.
		Server.userByName("zhangsan").put("email", "");
		Activity a = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		waitFor(() -> text(a, R.id.info_real_name).length() > 0);
		assertEquals("张三|440304199003150018|13800000001|未填写|6222021234567890123", text(a, R.id.info_real_name) + "|"
				+ text(a, R.id.info_id_card) + "|" + text(a, R.id.info_phone) + "|" + text(a, R.id.info_email) + "|"
				+ text(a, R.id.info_bank_card));
		a.findViewById(R.id.info_complete).performClick();
		assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void redPacketPages() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
		waitFor(() -> screen(a).contains("备注：注册赠送"));
		String s = screen(a);
		assertTrue(s, s.contains("未使用\n") && s.contains("已使用\n"));
		assertTrue(s, s.contains("推荐红包\n10.00元\n赠送日期：2026-10-05\n备注：推荐好友 lisi 注册"));
		assertTrue(s, s.contains("注册红包\n20.00元\n赠送日期：2026-09-01"));
		waitFor(() -> screen(a).contains("理财红包\n50.00元\n赠送日期：2026-10-10"));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		waitFor(() -> screen(a).contains("备注：已过有效期"));
		// Every page zhangsan sees has packets, so no empty-data toast may have appeared.
		assertEquals(0, ShadowToast.shownToastCount());
		((RedPackageActivity) a).onCheckedChanged(new RadioGroup(a), View.NO_ID); // a tab group's check reaches the pager
	}

	/** Only the first page (type 0) says it is empty; the second (preloaded) does not. */
	@Test
	public void noRedPacketsToastOnce() {
		login("qiye01");
		Robolectric.buildActivity(RedPackageActivity.class).setup();
		// Waits only for the first toast.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		// settle() then lets the preloaded second page finish too, so a toast from it would raise
		// the count to 2.
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	/** 97: income and expense pages, month headers (not clickable) that continue across pages, + and - by type. */
	@Test
	public void dealRecordsByMonth() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Gives delayed work posted on the main looper 600 ms to run before the pages are looked
		// up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The two pages are found by the view ids 1 and 2 that the pager's children carry.
		PullToRefreshListView income = (PullToRefreshListView) pager.findViewById(1), expense = (PullToRefreshListView) pager.findViewById(2);
		waitFor(() -> rows(income).contains("2026年10月") && rows(expense).contains("2026年10月"));
		assertEquals("收入|支出", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1));
		String in = rows(income);
		assertTrue(in, in.startsWith("2026年11月\n回款|+￥320.50|11-28 12:00:00\n充值|+￥5,000.00|"));
		assertTrue(in, in.contains("其他|+￥8.80|") && in.endsWith("2026年10月\n回款|+￥450.00|10-28 12:00:00\n充值|+￥10,000.00|10-20 12:00:00\n回款|+￥120.00|10-15 12:00:00\n"));
		assertEquals("2026年11月\n投资|-￥50,000.00|11-26 12:00:00\n提现|-￥3,000.00|11-10 12:00:00\n2026年10月\n投资|-￥20,000.00|10-22 12:00:00\n", rows(expense));
		ListAdapter ad = income.getRefreshableView().getAdapter();
		// Position 0 is a month header and is disabled, so it cannot be tapped; position 1 is a
		// record.
		assertFalse(ad.isEnabled(0));
		assertTrue(ad.isEnabled(1));
		// 10 records and 3 month headers are not all 13 records: the list pages on when it comes to rest on its last row.
		assertTrue(income.hasMoreData());
		// Coming to rest on the last row is what loads the next page.
		income.getRefreshableView().smoothScrollToPosition(ad.getCount() - 1);
		waitFor(() -> rows(income).endsWith("其他|+￥18.00|10-09 12:00:00\n充值|+￥80,000.00|10-03 12:00:00\n"));
		assertFalse(income.hasMoreData());
		assertTrue(rows(income).endsWith("回款|+￥120.00|10-15 12:00:00\n其他|+￥18.00|10-09 12:00:00\n充值|+￥80,000.00|10-03 12:00:00\n"));
		// The count covers both records and month headers.
		assertEquals(14, ad.getCount());
	}

	/** The pages lie below the 收入/支出 strip, its first row (a month header) too. */
	@Test
	public void dealRecordPagesStartBelowTheStrip() {
		login("zhangsan");
		Activity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The strip is whichever pager child is a PagerTitleStrip.
		View income = pager.findViewById(1), strip = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			strip = pager.getChildAt(i) instanceof PagerTitleStrip ? pager.getChildAt(i) : strip;
		assertTrue(strip.getBottom() > 0);
		// The first page's top must equal the strip's bottom, so the page neither starts under the
		// strip nor leaves a gap.
		assertEquals(strip.getBottom(), income.getTop());
	}

	/**
	 * Builds every row through the adapter's getView with no convert view, so rows off screen are
	 * read too. A row without funds_action is taken as a month header whose first child is a
	 * TextView. Returns an empty string while the list has no adapter.
	 */
	private static String rows(PullToRefreshListView pull) {
		ListAdapter ad = pull.getRefreshableView().getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View v = ad.getView(i, null, pull.getRefreshableView());
			sb.append(v.findViewById(R.id.funds_action) == null ? ((TextView) ((android.view.ViewGroup) v).getChildAt(0)).getText()
					: text(v, R.id.funds_action) + "|" + text(v, R.id.funds_number) + "|" + text(v, R.id.funds_date)).append('\n');
		}
		return sb.toString();
	}
}

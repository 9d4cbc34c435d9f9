/*
 * Checks the finance listings: the finance tab's four entries and the intents they start, and
 * FinanceListActivity paging up to the total. It also covers reloading on a BusBid and opening
 * details, row states and the login guard, the coupon badge's drawing, and
 * FinanceCompanyActivity's pager of product types. list() builds FinanceListActivity for a type
 * and title, and page() finds a company page's inner list by the tag FragmentPagerAdapter gives
 * its items. Rows are read by calling the adapter's getView directly.
 */
package com.quanotix.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.AppTest;
import com.quanotix.activity.FinanceCompanyActivity;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.activity.FinanceListActivity;
import com.quanotix.activity.MainActivity;
import com.quanotix.entity.BusBid;
import com.quanotix.entity.FinanceBaseEntity;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import de.greenrobot.event.EventBus;
import stubs.server.Server;

public class FinanceListTest extends AppTest {

	@Test
	public void financeTabOpensItsFourEntries() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.main_tab_2).performClick();
		settle();
		// The block's height is 80 percent of the screen width, truncated to an int: a 320 px wide
		// screen gives 256.
		assertEquals((int) (m.getResources().getDisplayMetrics().widthPixels * 0.8), m.findViewById(R.id.lyFang).getLayoutParams().height);
		// ids and titles pair by index. The third entry is fouth_layout and the fourth is
		// third_layout, which opens FinanceCompanyActivity with no title.
		int[] ids = { R.id.first_layout, R.id.second_layout, R.id.fouth_layout, R.id.third_layout };
		String[] titles = { "普惠金融", "石墨烯产业金融", "亲情契约", null };
		for (int i = 0; i < 4; i++) {
			m.findViewById(ids[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
			Intent it = shadowOf(m).getNextStartedActivity();
			assertEquals((i < 3 ? FinanceListActivity.class : FinanceCompanyActivity.class).getName(), it.getComponent().getClassName());
			// The list entries carry types 3, 2 and 1 in click order. The company entry carries no
			// type, which reads as 0.
			assertEquals(i < 3 ? 3 - i : 0, it.getIntExtra("finance_type", 0));
			assertEquals(titles[i], it.getStringExtra("title"));
		}
	}

	@Test
	public void listPagesUntilTotalNumReloadsOnBusBidAndOpensDetails() {
		login("zhangsan");
		Activity a = list(3, "普惠金融");
		PullToRefreshListView pull = a.findViewById(R.id.pullLv);
		ListAdapter ad = pull.getRefreshableView().getAdapter();
		waitFor(() -> ad.getCount() == 10);
		// open is row 0, still open for investment, and full is row 1, fully funded and awaiting
		// review.
		View open = ad.getView(0, null, pull.getRefreshableView()), full = ad.getView(1, null, pull.getRefreshableView());
		assertEquals("普", text(open, R.id.tvType));
		assertEquals("查看详情", text(open, R.id.btnInvest));
		assertTrue(open.findViewById(R.id.btnInvest).isEnabled());
		assertEquals(View.VISIBLE, open.findViewById(R.id.profitView).getVisibility());
		assertEquals("满标待审", text(full, R.id.btnInvest));
		assertFalse(full.findViewById(R.id.btnInvest).isEnabled());
		assertEquals(View.GONE, full.findViewById(R.id.profitView).getVisibility());
		assertTrue(pull.hasMoreData());
		((FinanceListActivity) a).onPullUpToRefresh(pull);
		// The first page holds 10 of 12 rows, and pulling up appends the last two and ends paging.
		waitFor(() -> ad.getCount() == 12);
		assertFalse(pull.hasMoreData());
		// A BusBid of this list's type 3 reloads the list back to its first page.
		EventBus.getDefault().post(new BusBid(3));
		waitFor(() -> ad.getCount() == 10);
		// The clicked row's intent carries its bid, type and title through to the details screen.
		pull.getRefreshableView().performItemClick(open, 0, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(FinanceDetailsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("F301", it.getStringExtra("bidId"));
		assertEquals(3, it.getIntExtra("finance_type", 0));
		assertEquals("普惠金融", it.getStringExtra("title"));
	}

	@Test
	public void rowsShowTheirStatesAndNeedALogin() {
		Activity a = list(1, "亲情契约");
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("契约结束", text(lv.getAdapter().getView(1, null, lv), R.id.btnInvest));
		// Without a login a row click shows a dialog and starts nothing.
		lv.performItemClick(null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		ListView lv2 = ((PullToRefreshListView) list(2, "石墨烯产业金融").findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> lv2.getAdapter().getCount() == 2);
		View before = lv2.getAdapter().getView(0, null, lv2);
		assertEquals("尚未开始", text(before, R.id.btnInvest));
		// A product that has not started yet disables its button.
		assertFalse(before.findViewById(R.id.btnInvest).isEnabled());
		Server.seed("finance").getJSONArray("products").clear();
		list(3, "普惠金融");
		// With no products left, the list toasts 暂无数据.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void couponBadgeDrawsItsBandUnderTheText() {
		ListView lv = ((PullToRefreshListView) list(3, "普惠金融").findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0);
		View badge = lv.getAdapter().getView(0, null, lv).findViewById(R.id.profitView);
		// The badge is laid out by hand at 64×64. Its first drawn rectangle spans the full width,
		// and its first text is the coupon label.
		badge.layout(0, 0, 64, 64);
		Canvas c = new Canvas();
		badge.draw(c);
		assertEquals(64, shadowOf(c).getDrawnRect(0).right, 0);
		assertEquals("加息0.5%", shadowOf(c).getDrawnTextEvent(0).text);
	}

	@Test
	public void companyPagesListTheirTypesAndReloadOnTheirOwnBusBid() {
		login("qiye01");
		FinanceCompanyActivity a = Robolectric.buildActivity(FinanceCompanyActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager has three pages, and its adapter gives 定期理财 as the title at index 1.
		assertEquals("定期理财", pager.getAdapter().getPageTitle(1));
		ListView shortLv = page(a, 0), regularLv = page(a, 1);
		// Each page's list has headers, so counts and items come from the wrapped adapter.
		ListAdapter shortAd = ((HeaderViewListAdapter) shortLv.getAdapter()).getWrappedAdapter();
		ListAdapter regularAd = ((HeaderViewListAdapter) regularLv.getAdapter()).getWrappedAdapter();
		waitFor(() -> shortAd.getCount() == 2 && regularAd.getCount() == 1);
		View unlimited = shortAd.getView(0, null, shortLv);
		// A product with no limit shows 无限制 and hides its minimum investment.
		assertEquals("无限制", text(unlimited, R.id.tvAmount));
		assertEquals("企", text(unlimited, R.id.tvType));
		assertEquals(View.GONE, unlimited.findViewById(R.id.tvMinInvest).getVisibility());
		WebView desc = shortLv.findViewById(R.id.tv_des);
		// tv_des is a WebView inside the page's list, loaded through loadDataWithBaseURL with the
		// type's description.
		assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("短期理财：期限短"));
		// Every seeded product is renamed, so a page's first title shows whether that page
		// reloaded.
		for (Object o : Server.seed("finance").getJSONArray("products"))
			((com.alibaba.fastjson.JSONObject) o).put("borrowTitle", "新一期");
		EventBus.getDefault().post(new BusBid(5));
		// BusBid(5) reloads the regular page, whose first title becomes 新一期.
		waitFor(() -> ((FinanceBaseEntity) regularAd.getItem(0)).title.equals("新一期"));
		// settle lets any further answers land, so an unwanted reload of the short page would show
		// in the next check.
		settle();
		assertEquals("短期理财 30天", ((FinanceBaseEntity) shortAd.getItem(0)).title);
		// Counting the header, position 1 is the first product: F401 with type 4 and the
		// hasNoLimit flag.
		shortLv.performItemClick(unlimited, 1, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals("F401", it.getStringExtra("bidId"));
		assertEquals(4, it.getIntExtra("finance_type", 0));
		assertTrue(it.getBooleanExtra("hasNoLimit", false));
	}

	private static Activity list(int type, String title) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FinanceListActivity.class);
		return Robolectric.buildActivity(FinanceListActivity.class, it.putExtra("finance_type", type).putExtra("title", title)).setup().get();
	}

	private static ListView page(FinanceCompanyActivity a, int i) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
		return ((PullToRefreshListView) f.getView().findViewById(R.id.pullLv)).getRefreshableView();
	}
}

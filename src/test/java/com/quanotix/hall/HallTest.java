/*
 * Robolectric tests of the main screen's first tab. Each test builds a MainActivity, takes the
 * view of the fragment tagged "0", and clicks or touches its header, icons and shortcut grid. It
 * then checks the started activity, toasts, dialogs or view state. hall() must run before
 * clicked(), because it sets the main field that clicked() reads. The grid test goes through
 * CenterHallFragment's saved grid file: the @Before step deletes it, a first hall writes the
 * defaults, edits rewrite it, and a later hall reads it back.
 */
package com.quanotix.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.AppTest;
import com.quanotix.activity.ActivitysActivity;
import com.quanotix.activity.AddFeaturesActivity;
import com.quanotix.activity.CreditRatingActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.MainActivity;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.MyInfoActivity;
import com.quanotix.activity.PromoteActivity;
import com.quanotix.activity.SelfProfitActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.entity.GridEntity;
import com.quanotix.entity.User;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.tsay.R;
import com.quanotix.utils.FileUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListView;

/** The hall tab: its header, icons and shortcut grid. */
public class HallTest extends AppTest {

	/**
	 * Replaced by every hall() call; clicked() and the grid test read it, so hall() must run
	 * before them.
	 */
	private MainActivity main;

	/** The griddata path is fixed once per JVM: each test starts without the file. */
	@Before
	public void noGridFile() {
		// With the file gone, the hall starts from its four default entries, as the grid test
		// expects; delete() just returns false when there is no file.
		new File(CenterHallFragment.griddata).delete();
	}

	/**
	 * Builds and sets up a fresh main screen on each call and returns the view of its fragment
	 * tagged "0". Views taken from an earlier call belong to the older activity.
	 */
	private View hall() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main.getSupportFragmentManager().findFragmentByTag("0").getView();
	}

	/**
	 * Clicks the view with this id on the current main screen and returns the class named by the
	 * next started intent. With nothing started, the intent is null and classOf fails.
	 */
	private Class<?> clicked(int id) {
		main.findViewById(id).performClick();
		return classOf(shadowOf(main).getNextStartedActivity());
	}

	private static Class<?> classOf(Intent i) {
		try {
			// Loads the class named by the intent's component so tests compare classes rather than
			// strings; a class that cannot be loaded becomes an AssertionError and fails the test.
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void headerShowsLoggedOutThenTheUserAfterLogin() {
		View hall = hall();
		assertTrue(shown(hall).contains("点击登录"));
		// Before login, the refresh icon and the charge area stay hidden and the head button leads
		// to login.
		assertEquals(View.GONE, hall.findViewById(R.id.tv_refresh).getVisibility());
		assertEquals(View.GONE, hall.findViewById(R.id.chargeWrap).getVisibility());
		assertEquals(LoginActivity.class, clicked(R.id.btn_user_head));

		// The hall built above is reused, so the header must update in place after login, not only
		// when a new screen is built.
		login("zhangsan");
		String s = shown(hall);
		assertTrue(s, s.contains("！zhangsan") && s.contains("1.23亿") && s.contains("50000.00"));
		assertEquals(View.VISIBLE, hall.findViewById(R.id.chargeWrap).getVisibility());
		// a refresh from elsewhere redraws silently
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(MyInfoActivity.class, clicked(R.id.btn_user_head));
	}

	@Test
	public void logsInAfterTheAppWasLeftAndOpenedAgain() {
		// A first main screen runs through its whole lifecycle and is destroyed, so login must
		// reach the hall of the second one.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		View hall = hall();
		login("zhangsan");
		assertTrue(shown(hall).contains("！zhangsan"));
	}

	@Test
	public void amountsInYiAndWanWithTwoDecimalsRoundedDown() {
		CenterHallFragment f = new CenterHallFragment();
		// Amounts of at least 10^8 are divided by 10^8, and those of at least 10^4 by 10^4, then
		// cut to two decimals. 123456789.5 gives 1.2345… shown as 1.23, and 56789 gives 5.6789
		// shown as 5.67 rather than 5.68. 9999.999 stays below 10^4 and just loses its third
		// decimal.
		assertEquals("1.23亿", f.getAmountFromat(123456789.5));
		assertEquals("5.67万", f.getAmountFromat(56789));
		assertEquals("9999.99", f.getAmountFromat(9999.999));
		assertEquals("5.00", f.getAmountFromat(5));
	}

	@Test
	public void iconsOpenTheirScreens() {
		hall();
		assertEquals(PromoteActivity.class, clicked(R.id.ic_qrcode));
		assertEquals(ToolkitActivity.class, clicked(R.id.ic_calculator));
		assertEquals(MoreActivity.class, clicked(R.id.ic_information));
		assertEquals(WithdrawCashActivity.class, clicked(R.id.ic_advance));
		assertEquals(CreditRatingActivity.class, clicked(R.id.ic_creditLimit_apply));
		assertEquals(ActivitysActivity.class, clicked(R.id.ic_activitys));
	}

	@Test
	public void rechargeIconOpensTheUsersRechargePage() throws Exception {
		login("zhangsan");
		// Login comes before hall() so the hall is built for a logged-in user. The recharge intent
		// is then run in a real WebViewActivity to read the URL it loads.
		hall();
		main.findViewById(R.id.ic_recharge).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		Activity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://staging.example/app/app/recharge?id=u1001", url);
		assertTrue(screen(web).contains("充值"));
		// The page at the loaded URL is read in full and decoded as UTF-8; it must name the
		// logged-in user.
		String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("zhangsan"));
	}

	@Test
	public void refreshIconReloadsOnceAtATime() {
		login("zhangsan");
		View hall = hall();
		View refresh = hall.findViewById(R.id.tv_refresh);
		refresh.performClick();
		assertNotNull(refresh.getAnimation());
		// This click lands while the first reload still animates. A single toast after settling
		// shows that no second reload ran.
		refresh.performClick();
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("已更新至最新数据", ShadowToast.getTextOfLatestToast());

		// an unknown sign (-2) asks for a new login
		User.getUser().setId("gone");
		// The toast count stays at one because the expired-login case shows a dialog instead of
		// the update toast.
		refresh.performClick();
		settle();
		assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已过期"));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void gridShowsDefaultsOpensDeletesAndAddsEntries() {
		View hall = hall();
		GridView grid = (GridView) hall.findViewById(R.id.gridview);
		// Four default entries plus the trailing add cell make five adapter items, while the saved
		// file holds only the four entries.
		assertEquals(5, grid.getAdapter().getCount());
		assertTrue(shown(grid).startsWith("我的收益\n投资管理\n工具箱\n企业理财\n添加"));
		assertEquals(4, ((ArrayList<GridEntity>) FileUtils.readObjectFile(CenterHallFragment.griddata)).size());

		grid.performItemClick(null, 0, 0);
		assertEquals(SelfProfitActivity.class, classOf(shadowOf(main).getNextStartedActivity()));
		// a real long press (down, held past the long-press timeout, up) deletes and opens nothing
		View cell = grid.getChildAt(0);
		// Centre of the first cell in grid coordinates, so both touch events hit that cell.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling for the tap timeout plus the long-press timeout plus a 100 ms margin lets the
		// long-press callback run before the up event arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("长按删除", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// Deleting the first entry leaves three entries plus the add cell, and the file is
		// rewritten with those three.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(3, ((ArrayList<GridEntity>) FileUtils.readObjectFile(CenterHallFragment.griddata)).size());

		// the add cell offers the 9 catalogue entries not in the grid; the chosen one comes back
		grid.performItemClick(null, 3, 3);
		// After the deletion the add cell sits at position 3. Its for-result intent is replayed
		// into a real AddFeaturesActivity.
		Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity features = Robolectric.buildActivity(AddFeaturesActivity.class, add).setup().get();
		ListView list = (ListView) features.findViewById(R.id.features_list);
		assertEquals(9, list.getAdapter().getCount());
		assertFalse(shown(list).contains("投资管理"));
		list.performItemClick(null, 0, 0);
		// Picking a feature finishes with result code 1002, which is handed back to main; the
		// entry comes back at the end of the grid, before the add cell.
		assertEquals(1002, shadowOf(features).getResultCode());
		shadowOf(main).receiveResult(add, 1002, shadowOf(features).getResultIntent());
		settle();
		assertTrue(shown(grid).contains("我的收益"));
		assertEquals(5, grid.getAdapter().getCount());

		// a new hall reads the saved grid
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		// The new screen's fragment starts with no state from the first one, so this order can
		// only come from the saved file.
		View hall2 = again.get().getSupportFragmentManager().findFragmentByTag("0").getView();
		assertTrue(shown(hall2.findViewById(R.id.gridview)).startsWith("投资管理\n工具箱\n企业理财\n我的收益\n添加"));
	}
}

/*
 * Covers the app's base. It checks MainActivity's eight tabs and their fragments, then a failed
 * and a successful login with the user's data shown on the main and account screens. It also
 * checks how the request layer handles an expired sign. The tab helper clicks the index-th child
 * of the main RadioGroup and settles, and each fragment is then looked up with its index as tag.
 */
package com.quanotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.quanotix.AppTest;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.MainActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.fragment.AccountFragment;
import com.quanotix.fragment.BorrowFragment;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.fragment.CommunicationFragment;
import com.quanotix.fragment.FinanceFragment;
import com.quanotix.fragment.InvestListFragment;
import com.quanotix.fragment.KnowledgeFragment;
import com.quanotix.fragment.NewsFragment;
import com.quanotix.manager.PersonUtils;
import com.quanotix.pulltorefresh.PullToRefreshScrollView;
import com.quanotix.tsay.R;

import stubs.server.Server;

public class FoundationTest extends AppTest {

	/**
	 * The fragment classes are listed in tab order, so index i matches both the tab's position in
	 * main_tabs and its fragment tag.
	 */
	private static final Class<?>[] TABS = { CenterHallFragment.class, InvestListFragment.class,
			FinanceFragment.class, BorrowFragment.class, NewsFragment.class, KnowledgeFragment.class,
			CommunicationFragment.class, AccountFragment.class };

	private static MainActivity tab(MainActivity main, int index) {
		((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
		// settle lets the fragment transaction run before callers look the fragment up.
		settle();
		return main;
	}

	@Test
	public void startShowsEightTabsEachWithItsFragment() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(8, ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildCount());
		for (int i = 0; i < 8; i++) {
			Fragment f = tab(main, i).getSupportFragmentManager().findFragmentByTag("" + i);
			assertEquals(TABS[i], f.getClass());
			assertTrue(f.isVisible() && f.getView().isShown());
			// Only the selected tab's fragment is visible: after each switch the previous one must
			// be hidden.
			assertFalse(i > 0 && main.getSupportFragmentManager().findFragmentByTag("" + (i - 1)).isVisible());
		}
	}

	@Test
	public void loginRefusesAWrongPasswordThenShowsTheUserEverywhere() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_password)).setText("654321");
		login.findViewById(R.id.login_submit).performClick();
		// A wrong password only toasts, and no user ends up logged in.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(User.isLogin());

		// MainActivity was built before this login, so the checks below show it updates after a
		// login.
		login("zhangsan");
		assertTrue(((TextView) main.findViewById(R.id.btn_user_login)).getText().toString().endsWith("！zhangsan"));
		// The account total of 123,466,789.50 is shown in hundred-million units: 123,466,789.50 /
		// 100,000,000 ≈ 1.23, shown as 1.23亿.
		assertEquals("1.23亿", ((TextView) main.findViewById(R.id.ic_amount)).getText().toString());
		ImageView vip = (ImageView) main.findViewById(R.id.ic_vip_img);
		assertEquals(PersonUtils.getIsVipIcon(true), shadowOf(vip.getDrawable()).getCreatedFromResId());

		tab(main, 7);
		assertEquals("zhangsan", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
		TextView amount = (TextView) main.findViewById(R.id.tvAmount);
		assertEquals("账户总额：123,466,789.50元", amount.getText().toString());
		// The user is changed on the server and the account scroll view is pulled down to reload
		// it. The new total is shown with grouping and two decimals.
		Server.userByName("zhangsan").put("accountAmount", 2000.5);
		((PullToRefreshScrollView) main.findViewById(R.id.pullLv)).doPullRefreshing(true, 0);
		waitFor(() -> amount.getText().toString().equals("账户总额：2,000.50元"));
	}

	@Test
	public void expiredSignAsksToLogInAgain() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The server answers request 302 for an id that matches no user in a way the request layer
		// treats as an expired sign, and shows a dialog for it.
		Map<String, String> p = DataHandler.getNewParameters("302");
		p.put("id", "nobody");
		DataHandler.sendTrueRequest(Volley.newRequestQueue(a), p, a, new Handler(), false);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Confirming the dialog starts LoginActivity from the activity that was passed to the
		// request.
		ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Robolectric tests of the invest tab on MainActivity. investTab() switches to tab "1" and waits
 * for the first page of bids, row() builds a row view for one position, and texts() joins labels
 * with "|". The tests check how rows render different bids and that pulling up adds a page. They
 * also check that bidding needs login and reloads the list after a successful result, and that a
 * row and its calculator icon pass the bid's data on. InvestDetailsTest reuses texts().
 */
package com.quanotix.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.quanotix.AppTest;
import com.quanotix.activity.CalcRateActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.MainActivity;
import com.quanotix.activity.TenderBidSeekActivity;
import com.quanotix.fragment.InvestListFragment;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class InvestListTest extends AppTest {

	@Test
	public void investTabPagesBidsAndOpensBiddingForResult() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = investTab(a);
		// The first page holds ten bids.
		assertEquals(10, list.getAdapter().getCount());

		View open = row(list, 0);
		// The details' 12.34% shows here as 12.3%, and the amount gains grouping separators and
		// two decimals.
		assertEquals("个人消费周转|￥50,000.00|12.3%|6个月|45%|按月等额还款|立即投标", texts(open, R.id.tv_invest_title,
				R.id.tv_invest_money, R.id.tv_invest_rate, R.id.tv_invest_date, R.id.img_right, R.id.borrowType, R.id.toBid));
		assertEquals(View.VISIBLE, open.findViewById(R.id.iv_hot).getVisibility());
		View full = row(list, 2);
		// Row 2's progress bar is hidden and its button offers details instead of bidding.
		assertEquals(View.GONE, full.findViewById(R.id.progress_lly).getVisibility());
		assertEquals("查看详情|9.0%|30天", texts(full, R.id.toBid) + "|" + texts(row(list, 1), R.id.tv_invest_rate, R.id.tv_invest_date));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_hot).getVisibility());

		InvestListFragment f = (InvestListFragment) a.getSupportFragmentManager().findFragmentByTag("1");
		// Pull-up is called directly with no view; the second page brings two more bids, twelve in
		// all.
		f.onPullUpToRefresh(null);
		waitFor(() -> list.getAdapter().getCount() == 12);

		// logged out: the login dialog, nothing started
		open.findViewById(R.id.toBid).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		login("zhangsan");
		open.findViewById(R.id.toBid).performClick();
		// When logged in, the button starts TenderBidSeekActivity for a result and passes the bid
		// id as a long extra.
		Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(TenderBidSeekActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1001L, it.getLongExtra("borrowId", 0));
		// A RESULT_OK from bidding reloads the list from its first page, back to ten rows.
		shadowOf(a).receiveResult(it, Activity.RESULT_OK, null);
		waitFor(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void aRowTapOpensTheBidsDetails() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = investTab(a);
		// The row is clicked with item id 1001, and the details it opens load the bid with 45%
		// progress.
		list.performItemClick(row(list, 0), 0, 1001);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), it.getComponent().getClassName());
		InvestDetailsActivity d = Robolectric.buildActivity(InvestDetailsActivity.class, it).setup().get();
		waitFor(() -> text(d, R.id.invest_progress_text).equals("45%"));
	}

	@Test
	public void calculatorOpensWithTheBidsTermsAndComputesTheEarnings() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = investTab(a);
		row(list, 1).findViewById(R.id.img_clac).performClick();

		CalcRateActivity c = Robolectric.buildActivity(CalcRateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("20000|9|30|固定奖金200元", texts(c.getWindow().getDecorView(), R.id.calc_amount, R.id.calc_apr, R.id.calc_period, R.id.calc_bonus));
		assertEquals(R.id.calc_unit_day, ((RadioGroup) c.findViewById(R.id.calc_unit)).getCheckedRadioButtonId());
		assertEquals(3, ((Spinner) c.findViewById(R.id.calc_repay)).getSelectedItemPosition());
		assertEquals("147.95元", text(c, R.id.calc_result)); // 20000 * 9% * 30 / 365
		assertEquals("200.00元", text(c, R.id.calc_reward));
	}

	/** Tab "1" of the main screen: its list once page 1 came. */
	static ListView investTab(MainActivity a) {
		((RadioButton) a.findViewById(R.id.main_tab_1)).setChecked(true);
		// Checking the radio button switches tabs. The pull-to-refresh view exists only once the
		// tab's fragment is in place, and the list is returned only after its first page arrived.
		waitFor(() -> a.findViewById(R.id.pullLv) != null);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	static View row(ListView list, int i) {
		// Builds a new view from the adapter with nothing to reuse, so it reflects the adapter's
		// data rather than a row on screen. The tests click buttons on such views, which relies on
		// getView setting their listeners.
		return list.getAdapter().getView(i, null, list);
	}

	static String texts(View v, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
		return sb.toString();
	}
}

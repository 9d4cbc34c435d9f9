/*
 * Tests the financial bill list with its filters, search and paging, then a bill's detail screen
 * and its borrow screen. rows() subtracts header and footer views, so every count here is of bills
 * only. The Server's seed bills for u1001 are edited before or during a test to change what the
 * next load returns. Several settle() calls let repeated reloads from the spinners and the search
 * field finish, so a late answer cannot change the count checked next.
 */
package com.quanotix.bills;

import static com.quanotix.bills.BillTest.next;
import static com.quanotix.bills.BillTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.CurrentBillActivity;
import com.quanotix.activity.CurrentBorrowDetail;
import com.quanotix.activity.FinancialBillDetailActivity;
import com.quanotix.activity.FinancialBillsActivity;
import com.quanotix.activity.HistoryRepaymentActivity;
import com.quanotix.tsay.R;
import com.quanotix.view.SearchEditText;
import com.quanotix.view.XListView;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Spinner;
import stubs.server.Server;

/** 理财账单 (35) as InvestDetailsActivity page type 4 opens it, the bill detail (36) and its borrow (320). */
public class FinancialBillsTest extends AppTest {

	/**
	 * For example, with one header and one footer, a count of 5 means 3 bills.
	 */
	private static int rows(XListView l) {
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Passes billId as the only extra, which is what the detail screen sends to its parts.
	 */
	private static Activity start(Class<? extends Activity> c, String billId) {
		return Robolectric.buildActivity(c, new Intent().putExtra("billId", billId)).setup().get();
	}

	@Test
	public void filtersAndSearchReloadTheBills() {
		login("zhangsan");
		FinancialBillsActivity a = Robolectric.buildActivity(FinancialBillsActivity.class).setup().get();
		XListView l = (XListView) a.findViewById(R.id.lv_financial_list);
		// zhangsan's seed has 3 financial bills.
		waitFor(() -> rows(l) == 3);
		settle(); // the spinners report their first selections late and load page 1 again: let those answers come
		assertTrue(shown(row(l, 0)).equals("短期周转借款\n已还款\n第3/12期 应还￥87.50\n2026-11-20\n"));
		assertTrue(shown(row(l, 2)).startsWith("车辆抵押借款\n未还款 已逾期\n"));

		((Spinner) a.findViewById(R.id.lv_financial_isRepay)).setSelection(2); // 未还款
		// Selecting 未还款 leaves 2 bills.
		waitFor(() -> rows(l) == 2);
		settle(); // a spinner may report its selection twice: let both answers come
		((Spinner) a.findViewById(R.id.lv_financial_isOverdue)).setSelection(1); // 已逾期
		waitFor(() -> rows(l) == 1);
		settle(); // a spinner may report its selection twice: let both answers come
		SearchEditText search = (SearchEditText) a.findViewById(R.id.lv_financial_edit);
		search.setText("周转");
		// No bill containing 周转 is unpaid and overdue, so the list empties and says 暂无数据.
		waitFor(() -> rows(l) == 0 && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// the clear icon empties the field and reloads
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 1, 1, 0));
		// A touch released at the right edge hits the clear icon; with the two filters still set,
		// 1 bill comes back.
		waitFor(() -> rows(l) == 1);
		assertEquals("", search.getText().toString());
		settle(); // clearing reloads twice (clear action and text change): let both answers come

		// Enter reloads page 1
		JSONObject b = new JSONObject(Server.seed("bills").getJSONObject("u1001").getJSONArray("financial").getJSONObject(2));
		Server.seed("bills").getJSONObject("u1001").getJSONArray("financial").add(b);
		// Only the key-up of Enter is sent.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> rows(l) == 2);
	}

	@Test
	public void loadMoreOnFrom18Bills() {
		// 3 seed bills plus 17 copies make 20: the first page stops at 18, and load more brings
		// the last 2.
		JSONArray f = Server.seed("bills").getJSONObject("u1001").getJSONArray("financial");
		for (int i = 0; i < 17; i++)
			f.add(new JSONObject(f.getJSONObject(1)));
		login("zhangsan");
		FinancialBillsActivity a = Robolectric.buildActivity(FinancialBillsActivity.class).setup().get();
		XListView l = (XListView) a.findViewById(R.id.lv_financial_list);
		waitFor(() -> rows(l) == 18);
		settle(); // the spinners' first selections may reload page 1 once more
		a.onLoadMore();
		waitFor(() -> rows(l) == 20);
	}

	@Test
	public void thePullHeaderIsHiddenAtRest() {
		login("zhangsan");
		FinancialBillsActivity a = Robolectric.buildActivity(FinancialBillsActivity.class).setup().get();
		XListView l = (XListView) a.findViewById(R.id.lv_financial_list);
		waitFor(() -> rows(l) == 3 && l.getChildCount() > 1);
		// Child 0 is the pull header; a height of 0 means it stays collapsed when no pull is in
		// progress.
		assertEquals(0, l.getChildAt(0).getHeight());
	}

	@Test
	public void billOpensItsDetailAndTheDetailItsThreeParts() {
		login("zhangsan");
		FinancialBillsActivity a = Robolectric.buildActivity(FinancialBillsActivity.class).setup().get();
		XListView l = (XListView) a.findViewById(R.id.lv_financial_list);
		waitFor(() -> rows(l) == 3);
		// Item click positions include headers, so the header count points at the first bill.
		shadowOf(l).performItemClick(l.getHeaderViewsCount());
		Intent it = next(a, FinancialBillDetailActivity.class);
		assertEquals("b1", it.getStringExtra("billId"));

		Activity d = Robolectric.buildActivity(FinancialBillDetailActivity.class, it).setup().get();
		waitFor(() -> screen(d).contains("ZD20261120001"));
		assertTrue(screen(d).contains("短期周转借款 第3期账单\n账单编号：\nZD20261120001\n平台名称：\n全诺理财\n"
				+ "客服热线：\n400-800-1234\n尊敬的zhangsan用户\n账单日期：\n2026-11-20\n"
				+ "    感谢您使用全诺理财借贷服务，我平台客服专线：400-800-1234 竭诚为您服务！\n"));
		Class<?>[] parts = { CurrentBillActivity.class, CurrentBorrowDetail.class, HistoryRepaymentActivity.class };
		int[] ids = { R.id.financia_bill_detail_cur_bill_detail, R.id.financia_bill_detail_dueDate, R.id.financia_bill_detail_cur_bill_history };
		// ids[i] must open parts[i], and each passes on the bill's id.
		for (int i = 0; i < 3; i++) {
			d.findViewById(ids[i]).performClick();
			assertEquals("b1", next(d, parts[i]).getStringExtra("billId"));
		}

		// Built directly with billId b1; start() supplies the same extra the detail screen sends.
		Activity c = start(CurrentBorrowDetail.class, "b1");
		waitFor(() -> screen(c).contains("短期周转借款"));
		assertTrue(screen(c).contains("借款标题：\n短期周转借款\n初始借款金额：\n12,000.00元\n借款金额：\n12,000.00元\n"
				+ "借款总利息：\n1,050.00元\n成功借款次数：\n3次\n年化利率：\n10%\n每期还款：\n87.50元\n已还期数：\n3\n剩余期数：\n9\n"));
	}
}

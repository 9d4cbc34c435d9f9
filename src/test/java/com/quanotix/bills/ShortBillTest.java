package com.quanotix.bills;

import static com.quanotix.bills.BillTest.next;
import static com.quanotix.bills.BillTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.quanotix.AppTest;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.activity.ShortBillActivity;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

/** 账单管理 of the company user: borrow bills (182) and finance bills (181) with status and keyword. */
public class ShortBillTest extends AppTest {

	@Test
	public void companyBillPagesShowBorrowAndFinanceBills() {
		login("qiye01");
		ShortBillActivity a = Robolectric.buildActivity(ShortBillActivity.class).setup().get();
		ListView borrow = list(a, 0), finance = list(a, 1);
		assertTrue(screen(a).contains("借款账单"));
		String r0 = shown(row(borrow, 0)), r1 = shown(row(borrow, 1));
		assertTrue(r0, r0.contains("企业短期融资一期\n编号：J2001\n") && r0.contains("已还利息：74.50\n"));
		assertTrue(r1, r1.contains("已还利息：0.00\n"));
		shadowOf(borrow).performItemClick(0);
		Intent it = next(a, FinanceDetailsActivity.class);
		assertEquals(4, it.getIntExtra("finance_type", 0));
		assertEquals("2001", it.getStringExtra("bidId"));

		waitFor(() -> finance.getCount() == 2);
		settle(); // the spinner may report its first selection late and load page 1 again: let those answers come
		((Spinner) fragment(a, 1).getView().findViewById(R.id.spinner)).setSelection(1); // 退出审核中
		waitFor(() -> finance.getCount() == 1 && shown(row(finance, 0)).contains("半年理财计划\n借款编号：J3003\n"));
		settle(); // a late first selection asks for this page once more: its answer must not land after the keyword's
		shadowOf(finance).performItemClick(0);
		assertEquals("3003", shadowOf(a).getNextStartedActivity().getStringExtra("bidId"));
		// the keyword reloads 2 s after typing stops
		((EditText) fragment(a, 1).getView().findViewById(R.id.edtSearch)).setText("年度");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(1, finance.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> finance.getCount() == 0);
	}

	private static Fragment fragment(ShortBillActivity a, int page) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	private static ListView list(ShortBillActivity a, int page) {
		return ((PullToRefreshListView) fragment(a, page).getView().findViewById(R.id.pullLv)).getRefreshableView();
	}
}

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

import android.app.Activity;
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
		assertTrue(r0, r0.contains("企业短期融资一期\n编号：JF401\n") && r0.contains("已还利息：74.50\n"));
		assertTrue(r1, r1.contains("已还利息：0.00\n"));
		shadowOf(borrow).performItemClick(0);
		Intent it = next(a, FinanceDetailsActivity.class);
		assertEquals(4, it.getIntExtra("finance_type", 0));
		assertEquals("F401", it.getStringExtra("bidId"));

		waitFor(() -> finance.getCount() == 2);
		settle(); // the spinner may report its first selection late and load page 1 again: let those answers come
		((Spinner) fragment(a, 1).getView().findViewById(R.id.spinner)).setSelection(1); // 退出审核中
		waitFor(() -> finance.getCount() == 1 && shown(row(finance, 0)).contains("半年理财计划\n借款编号：JF501\n"));
		settle(); // a late first selection asks for this page once more: its answer must not land after the keyword's
		shadowOf(finance).performItemClick(0);
		assertEquals("F501", shadowOf(a).getNextStartedActivity().getStringExtra("bidId"));
		// the keyword reloads 2 s after typing stops
		((EditText) fragment(a, 1).getView().findViewById(R.id.edtSearch)).setText("年度");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(1, finance.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> finance.getCount() == 0);
	}

	/** Each bill names a product the stand-in holds: its row opens that product's details (11). */
	@Test
	public void companyBillsOpenTheirProducts() {
		login("qiye01");
		ShortBillActivity a = Robolectric.buildActivity(ShortBillActivity.class).setup().get();
		row(list(a, 0), 1);
		shadowOf(list(a, 0)).performItemClick(1);
		assertEquals("短期理财 15天", product(a));
		ListView finance = list(a, 1);
		waitFor(() -> finance.getCount() == 2);
		settle(); // the spinner's late first selection loads page 1 again
		shadowOf(finance).performItemClick(1); // 月度理财计划
		assertEquals("短期理财 30天", product(a));
	}

	/** The title the details screen opened from a row shows once its product has loaded. */
	private static String product(ShortBillActivity a) {
		Activity d = Robolectric.buildActivity(FinanceDetailsActivity.class, next(a, FinanceDetailsActivity.class)).setup().get();
		waitFor(() -> text(d, R.id.title).length() > 0);
		return text(d, R.id.title);
	}

	private static Fragment fragment(ShortBillActivity a, int page) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	private static ListView list(ShortBillActivity a, int page) {
		return ((PullToRefreshListView) fragment(a, page).getView().findViewById(R.id.pullLv)).getRefreshableView();
	}
}

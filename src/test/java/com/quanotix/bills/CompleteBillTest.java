package com.quanotix.bills;

import static com.quanotix.bills.BillTest.list;
import static com.quanotix.bills.BillTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.CompleteBillActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.tsay.R;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import stubs.server.Server;

/** 已完成账单 (44): a delayed first pull-down, pages of 18, rows opening the bid as a financial bill. */
public class CompleteBillTest extends AppTest {

	private CompleteBillActivity open() {
		login("zhangsan");
		CompleteBillActivity a = Robolectric.buildActivity(CompleteBillActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return a;
	}

	@Test
	public void completedBillOpensInvestDetailsAsFinancialBill() {
		CompleteBillActivity a = open();
		ListView l = list(a, R.id.lv_complete);
		row(l, 0).findViewById(R.id.complete_item_bill).performClick();
		row(l, 1).findViewById(R.id.complete_item_bill).performClick();
		settle();
		String r0 = shown(row(l, 0)), r1 = shown(row(l, 1));
		assertTrue(r0, r0.contains("装修贷款\n￥5000.0\n￥100000.0\n投资金额\n10.5%\n年利率\n￥5525.0\n收益总额\n最后还款日期：\n2026-10-08\n逾期期数：\n0\n"));
		assertTrue(r1, r1.contains("最后还款日期：\n--\n逾期期数：\n1\n"));

		row(l, 0).findViewById(R.id.complete_expandable).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1004", it.getStringExtra("borrowId"));
		assertEquals(InvestDetailsActivity.PAGE_TYPE_FINANCIAL_BILL, it.getIntExtra("page_type", -1));
		// page type 4: its button (查看账单) opens FinancialBillsActivity (see FinancialBillsTest)
		InvestDetailsActivity d = Robolectric.buildActivity(InvestDetailsActivity.class, it).setup().get();
		assertEquals("查看账单", ((Button) d.findViewById(R.id.invest_bt)).getText().toString());
	}

	@Test
	public void pullUpLoadsPagesOf18UntilAShortPage() {
		JSONArray c = Server.seed("bills").getJSONObject("u1001").getJSONArray("complete");
		for (int i = 0; i < 19; i++) {
			JSONObject o = new JSONObject(c.getJSONObject(0));
			o.put("title", "账单" + i);
			c.add(o);
		}
		CompleteBillActivity a = open();
		ListView l = list(a, R.id.lv_complete);
		PullToRefreshExListView pull = (PullToRefreshExListView) a.findViewById(R.id.lv_complete);
		waitFor(() -> l.getCount() == 18);
		assertTrue(pull.hasMoreData());
		a.onPullUpToRefresh(pull);
		waitFor(() -> l.getCount() == 21);
		assertFalse(pull.hasMoreData());
	}
}

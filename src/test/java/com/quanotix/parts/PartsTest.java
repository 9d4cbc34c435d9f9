/*
 * Checks four list adapters and the T helpers by calling them directly. Each test builds entity
 * objects, asks an adapter for rows or groups, and reads the texts and images placed in them. host
 * runs before every test and supplies a plain Activity as context and a ListView as the parent for
 * getView, so rows inflate with real layout params. The expected strings pin down how each adapter
 * formats money, periods, time left and dates, and how T maps bank names to icons.
 */
package com.quanotix.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.quanotix.AppTest;
import com.quanotix.adapter.DebtDetailAdapter;
import com.quanotix.adapter.MyBorrowAdp;
import com.quanotix.adapter.MyDebtAdp;
import com.quanotix.adapter.PayBidAdapter;
import com.quanotix.entity.DebtRightDetail;
import com.quanotix.entity.MyColleBorrowEnty;
import com.quanotix.entity.MyDebtRight;
import com.quanotix.entity.OptTime;
import com.quanotix.entity.PayBid;
import com.quanotix.manager.ActivityUtils;
import com.quanotix.tsay.R;
import com.quanotix.utils.T;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/** Parts no screen uses yet, shown through their public calls. */
public class PartsTest extends AppTest {

	/**
	 * Both fields are rebuilt by host before each test, so no test sees another test's views.
	 */
	private Activity act;
	private ListView parent;

	@Before
	public void host() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(act);
	}

	@Test
	public void debtDetailGroupsArrowsAndChildren() {
		ExpandableListView list = new ExpandableListView(act);
		DebtDetailAdapter a = new DebtDetailAdapter(act, null);
		list.setAdapter(a);
		// With a null item the adapter still reports 7 groups, and group 0 has no children.
		assertEquals(7, a.getGroupCount());
		assertEquals(0, a.getChildrenCount(0));

		DebtRightDetail d = new DebtRightDetail();
		d.setAuditSubjectName("身份证");
		d.setList(new ArrayList<Object>(Arrays.asList("a", "b", "c")));
		// After setDebt, group 0 has one child (the audit subject name), group 2 has one child per
		// list entry (3 here), and group 6 has none.
		a.setDebt(d);
		assertEquals(1, a.getChildrenCount(0));
		assertEquals(3, a.getChildrenCount(2));
		assertEquals(0, a.getChildrenCount(6));

		View g = a.getGroupView(2, false, null, list);
		assertEquals("审核科目", text(g, R.id.one));
		ImageView arrow = (ImageView) g.findViewById(R.id.arrow);
		// Comparing constant states checks which drawable is set: a collapsed group shows area_up
		// and an expanded one shows area_down.
		assertEquals(act.getDrawable(R.drawable.area_up).getConstantState(), arrow.getDrawable().getConstantState());
		// Passing g as the convertView reuses it, so arrow still refers to the ImageView that gets
		// updated.
		a.getGroupView(2, true, g, list);
		assertEquals(act.getDrawable(R.drawable.area_down).getConstantState(), arrow.getDrawable().getConstantState());
		assertEquals("b", ((TextView) a.getChildView(2, 1, false, null, list)).getText().toString());
		assertEquals("身份证", ((TextView) a.getChildView(0, 0, false, null, list)).getText().toString());
	}

	@Test
	public void borrowRowShowsTheBidAndKeepsItForANullItem() {
		MyColleBorrowEnty e = new MyColleBorrowEnty();
		MyColleBorrowEnty.CreditLevel level = new MyColleBorrowEnty.CreditLevel();
		level.setImageFilename("/upload/credit/AA.png");
		e.setId(42);
		e.setCreditLevel(level);
		e.setTitle("车辆周转");
		e.setAmount("120000");
		e.setPeriod(3);
		e.setApr(12.5);
		e.setUser_item_count_true(3);
		e.setProduct_item_count(5);
		MyBorrowAdp a = new MyBorrowAdp(act, Arrays.asList(e, null), 0);
		View row = a.getView(0, null, parent);
		assertEquals("车辆周转", text(row, R.id.tv_invest_title));
		// The amount string 120000 gets a yuan sign, thousands separators and two decimals. Period
		// 3 gets a month suffix, and the stuff field shows user item count over product item
		// count, here 3/5.
		assertEquals("￥120,000.00", text(row, R.id.tv_invest_money));
		assertEquals("3个月", text(row, R.id.tv_invest_date));
		assertEquals("12.5%", text(row, R.id.tv_invest_rate));
		assertEquals("3/5", text(row, R.id.tv_invest_stuff));
		assertEquals(42, a.getItemId(0));
		// For the null item, getView returns the given convertView as it is, leaving the texts it
		// showed for item 0.
		assertSame(row, a.getView(1, row, parent));
		assertEquals("车辆周转", text(row, R.id.tv_invest_title));
		assertEquals("3/5", text(row, R.id.tv_invest_stuff));
	}

	@Test
	public void debtRowShowsTimeLeftOrExpiredAndTheQualityMark() {
		MyDebtRight live = new MyDebtRight(), past = new MyDebtRight();
		OptTime later = new OptTime(), before = new OptTime();
		// 26 hours plus 30 seconds ahead reads as 1 day 2 hours 0 minutes. The extra 30 seconds
		// keep the result from slipping to 1 day 1 hour 59 minutes while the test runs.
		later.setTime(System.currentTimeMillis() + 26 * 3600000L + 30000);
		before.setTime(System.currentTimeMillis() - 1000);
		live.setEnd_time(later);
		live.setTransfer_title("债权A");
		live.setTransfer_reason("急需资金");
		live.setDebt_amount(5000);
		live.setTransfer_price(4800);
		live.setMax_offer_price(4900);
		live.setIs_quality_debt(true);
		live.setInvest_transfer_id(88);
		past.setEnd_time(before);
		LinkedList<MyDebtRight> list = new LinkedList<MyDebtRight>(Arrays.asList(live, past));
		MyDebtAdp a = new MyDebtAdp(act, list);
		View row = a.getView(0, null, parent);
		assertEquals("债权A", text(row, R.id.tv_transfer_title));
		assertEquals("急需资金", text(row, R.id.tv_transfer_info));
		assertEquals("1天2小时0分", text(row, R.id.tv_transfer_time));
		// Amounts are shown in double form with a yuan sign, so 5000 reads 5000.0.
		assertEquals("￥5000.0", text(row, R.id.tv_transfer_principal_money));
		assertEquals("￥4800.0", text(row, R.id.tv_transfer_auction_money));
		assertEquals("￥4900.0", text(row, R.id.transfer_now_money));
		assertEquals(View.VISIBLE, row.findViewById(R.id.talent).getVisibility());
		assertEquals(88, a.getTransferId(0));

		// An end time already passed shows the expired text, and the quality mark stays gone
		// because is_quality_debt was not set.
		View old = a.getView(1, null, parent);
		assertEquals("已过期", text(old, R.id.tv_transfer_time));
		assertEquals(View.GONE, old.findViewById(R.id.talent).getVisibility());
	}

	@Test
	public void payBidRowShowsAmountPeriodAndDate() {
		PayBid b = new PayBid(), unset = new PayBid();
		b.setTitle("周转借款");
		b.setAmount(1234567.5);
		b.setPeriod("第2期/共6期");
		b.setMent_time(1433116800000L);
		unset.setTitle("新标");
		LinkedList<PayBid> list = new LinkedList<PayBid>(Arrays.asList(b, unset));
		PayBidAdapter a = new PayBidAdapter(act, list);
		View row = a.getView(0, null, parent);
		assertEquals("周转借款", text(row, R.id.tv_paybid_title));
		assertEquals("还款中", text(row, R.id.tv_type));
		// The amount keeps its plain double form with no separators and a trailing space, unlike
		// MyBorrowAdp.
		assertEquals("￥1234567.5 ", text(row, R.id.tv_money));
		assertEquals("第2期/共6期", text(row, R.id.tv_qishu));
		// The expected date comes from ActivityUtils.getSimpleDate2 itself, so the check does not
		// depend on the time zone. An item with no repayment time shows only the label.
		assertEquals("还款日期:  " + ActivityUtils.getSimpleDate2(1433116800000L), text(row, R.id.tv_time));
		assertEquals("还款日期:  ", text(a.getView(1, null, parent), R.id.tv_time));
	}

	@Test
	public void bankIconsAndMoneyFormats() {
		assertEquals(R.drawable.bank_zs, (int) T.getBankIcon("招商银行"));
		assertEquals(R.drawable.bank_icbc, (int) T.getBankIcon("中国工商银行"));
		// Names that do not match fall back to bank_default, including a similar bank name and
		// null.
		assertEquals(R.drawable.bank_default, (int) T.getBankIcon("中国农业发展银行"));
		assertEquals(R.drawable.bank_default, (int) T.getBankIcon("某某银行"));
		assertEquals(R.drawable.bank_default, (int) T.getBankIcon(null));
		// parseLong adds thousands separators and two decimals. parseDouble pads 0.5 to 0.50.
		assertEquals("1,234,567.00", T.parseLong("1234567"));
		assertEquals("0.50", T.parseDouble("0.5"));
		try {
			T.parseLong("12.5");
			// AssertionError is not caught by the NumberFormatException clause, so the test fails
			// if a decimal string parses.
			throw new AssertionError("parsed");
		} catch (NumberFormatException expected) {
			assertTrue(expected.getMessage().contains("12.5"));
		}
	}
}

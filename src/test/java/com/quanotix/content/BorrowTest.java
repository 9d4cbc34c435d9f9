/*
 * Checks the borrow tab, main tab 3, through TabTest. With the seeded loan types its list shows
 * four names, and a row click starts BorrowInfoActivity with that row's id. With the loan types
 * cleared, or with no server answering, the tab's error text shows instead of a list.
 */
package com.quanotix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.quanotix.activity.BorrowInfoActivity;
import com.quanotix.tsay.R;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import stubs.server.Server;

public class BorrowTest extends TabTest {

	@Test
	public void borrowTabListsTheLoanTypesAndARowOpensItsScreen() {
		View v = tab(3).getView();
		ListView list = (ListView) v.findViewById(R.id.list);
		// The list fills asynchronously, so the test waits for all four rows and then settles
		// before reading their text.
		waitFor(() -> list.getCount() == 4);
		settle();
		assertEquals("信用借款\n抵押借款\n担保借款\n企业经营借款\n", shown(v));

		list.performItemClick(null, 1, 0);
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(BorrowInfoActivity.class.getName(), it.getComponent().getClassName());
		// The second row carries id 2, and the screen built from that intent shows its name.
		assertEquals(2L, it.getLongExtra("id", 0));
		assertTrue(screen(Robolectric.buildActivity(BorrowInfoActivity.class, it).setup().get()).contains("抵押借款"));
	}

	@Test
	public void noLoanTypesOrNoAnswerShowTheirTextInTheFailedBox() {
		// The array is cleared before the tab opens, so the first answer is already empty and the
		// fragment reports it in its error text.
		Server.seed("content").getJSONArray("loanTypes").clear();
		TextView text = (TextView) tab(3).getView().findViewById(R.id.loadErrorText);
		waitFor(text::isShown);
		assertEquals("暂时没有借款项", text.getText().toString());

		TextView bad = (TextView) unanswered(3).getView().findViewById(R.id.loadErrorText);
		assertEquals(main.getString(R.string.msg_bad_net), bad.getText().toString());
	}
}

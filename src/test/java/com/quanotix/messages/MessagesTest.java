/*
 * Drives the sent-mail screens through Robolectric against the seeded messages data of
 * stubs.server.Server: opening the sent box from the account tab, paging the list, deleting rows
 * in edit mode, stepping through and deleting mail in the detail screen, and sending a new
 * message. The helpers box, list and detail build the list activity, reach the ListView inside the
 * pull-to-refresh view and open a detail screen for a row. The back helper hands the detail's
 * result to the list through the started field, so detail must run before back. The stored helper
 * reads what the server holds for a user's sent mail, so each test can check both the screen and
 * the data behind it.
 */
package com.quanotix.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.quanotix.AppTest;
import com.quanotix.activity.InnerMessage;
import com.quanotix.activity.MainActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.SendMailBoxAct;
import com.quanotix.activity.SendMailDetail;
import com.quanotix.activity.SendMessageActivity;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import stubs.server.Server;

public class MessagesTest extends AppTest {

	/**
	 * The Intent the list last started for a detail screen. detail sets it and back replays it as
	 * the request the result answers, so it only ever holds the most recent tap.
	 */
	private Intent started;

	/**
	 * Logs in before building the activity, because the list loads for whoever is logged in. It
	 * then waits for the first page to arrive, so callers get a filled adapter.
	 */
	private static SendMailBoxAct box(String user) {
		login(user);
		SendMailBoxAct a = Robolectric.buildActivity(SendMailBoxAct.class).setup().get();
		waitFor(() -> list(a).getCount() > 0);
		return a;
	}

	/**
	 * Item counts, ids and clicks go through the ListView inside the PullToRefreshListView, not
	 * through the wrapper itself.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.xlist)).getRefreshableView();
	}

	/**
	 * Sent mail is keyed by the user's sign. The tests pair zhangsan with u1001 and qiye01 with
	 * u2001.
	 */
	private static JSONArray stored(String sign) {
		return Server.seed("messages").getJSONObject("sent").getJSONArray(sign);
	}

	/**
	 * Gives the text of the most recent alert dialog, which the detail screen uses for its
	 * first-record and last-record notices.
	 */
	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the row and opens the detail with the Intent the list started, passed through a Parcel as on a device. */
	private SendMailDetail detail(SendMailBoxAct a, int pos) {
		// getChildAt returns only rows that have been laid out, so the test waits until the tapped
		// row exists before clicking it.
		waitFor(() -> list(a).getChildCount() > pos);
		list(a).performItemClick(list(a).getChildAt(pos), pos, list(a).getItemIdAtPosition(pos));
		// Keeping the Intent lets back replay it later as the request code source.
		started = shadowOf(a).getNextStartedActivity();
		// Round-tripping the Intent through a Parcel makes an extra that cannot be parcelled fail
		// here, just as it would when a real device starts the activity.
		Parcel p = Parcel.obtain();
		started.writeToParcel(p, 0);
		// Rewinding to position 0 is needed; without it, createFromParcel would start reading past
		// the data just written.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return Robolectric.buildActivity(SendMailDetail.class, copy).setup().get();
	}

	private void back(SendMailBoxAct a, SendMailDetail d) {
		// Delivers the detail's result code and Intent to the list, as onActivityResult would. The
		// settle call lets the list apply the removal before the caller counts rows.
		shadowOf(a).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		settle();
	}

	@Test
	public void accountTabInnerMessageOpensSentMailBox() {
		login("zhangsan");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The inner-message entry sits on the account tab's page. settle lets the tab switch
		// finish before imgInner is clicked.
		main.findViewById(R.id.main_tab_7).performClick();
		settle();
		main.findViewById(R.id.imgInner).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(InnerMessage.class.getName(), it.getComponent().getClassName());
		InnerMessage inner = Robolectric.buildActivity(InnerMessage.class, it).setup().get();
		assertTrue(screen(inner).contains("站内信\n发信箱"));
		inner.findViewById(R.id.inner_send_box).performClick();
		assertEquals(SendMailBoxAct.class.getName(), shadowOf(inner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sentMailLoadsByPullDownAndPagesUntilTotalCountAndAgainAfterAPullDown() {
		SendMailBoxAct a = box("zhangsan");
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.xlist);
		// The first page holds 10 rows. One pull-up brings the count to 20, and a second adds only
		// 3 to reach 23, after which hasMoreData turns false.
		assertEquals(10, list(a).getCount());
		waitFor(() -> list(a).getChildCount() > 1);
		assertEquals("借款用途（1）\n2015-06-16\n请问这笔借款的用途是什么？\n", shown(list(a).getChildAt(0)));
		assertTrue(shown(list(a).getChildAt(1)).contains("\n请问还款来源有哪些？\n"));
		a.onPullUpToRefresh(pull);
		waitFor(() -> list(a).getCount() == 20);
		assertTrue(pull.hasMoreData());
		a.onPullUpToRefresh(pull);
		waitFor(() -> list(a).getCount() == 23);
		assertFalse(pull.hasMoreData());
		// Ids fall by one per row (row 1 is 122 and row 2 is 121), so the last row, 22, has id
		// 101.
		assertEquals(101, list(a).getItemIdAtPosition(22));
		// a pull-down reloads from page 1, and paging goes on from there
		pull.doPullRefreshing(false, 0);
		// Scrolling to the tenth row loads the second page again, which shows that paging
		// restarted from page 1 after the pull-down.
		waitFor(() -> list(a).getCount() == 10);
		list(a).smoothScrollToPosition(9);
		waitFor(() -> list(a).getCount() == 20);
	}

	@Test
	public void editModeDeletesCheckedRowsAndNothingWhenNoneChecked() {
		SendMailBoxAct a = box("zhangsan");
		a.findViewById(R.id.edit).performClick();
		waitFor(() -> list(a).getChildCount() > 1 && list(a).getChildAt(1).findViewById(R.id.cb).isShown());
		assertTrue(a.findViewById(R.id.edit_bar).isShown() && a.findViewById(R.id.cancel).isShown());
		assertFalse(a.findViewById(R.id.edit).isShown());

		// Server.lastAnswer is unchanged after delete with nothing checked, which shows that no
		// request went out.
		long quiet = Server.lastAnswer;
		a.findViewById(R.id.delete).performClick();
		settle();
		assertEquals(quiet, Server.lastAnswer);
		assertEquals(10, list(a).getCount());

		// Deleting checked row 1 (id 122) leaves 9 rows and 22 of the 23 stored mails, and row 1
		// now holds id 121.
		list(a).getChildAt(1).findViewById(R.id.cb).performClick();
		a.findViewById(R.id.delete).performClick();
		waitFor(() -> list(a).getCount() == 9);
		assertEquals(22, stored("u1001").size());
		assertEquals(121, list(a).getItemIdAtPosition(1));
		assertEquals(121, stored("u1001").getJSONObject(1).getIntValue("id"));

		// checkAll then delete removes the 9 loaded rows, so the store drops from 22 to 13. The 13
		// mails from later pages stay.
		a.findViewById(R.id.checkAll).performClick();
		a.findViewById(R.id.delete).performClick();
		waitFor(() -> list(a).getCount() == 0);
		assertEquals(13, stored("u1001").size());

		a.findViewById(R.id.cancel).performClick();
		assertFalse(a.findViewById(R.id.edit_bar).isShown() || a.findViewById(R.id.cancel).isShown());
		assertTrue(a.findViewById(R.id.edit).isShown());
	}

	@Test
	public void detailStepsThroughTheListAndTheListDropsTheDeletedMail() {
		SendMailBoxAct a = box("zhangsan");
		SendMailDetail d = detail(a, 0);
		assertEquals("借款用途（1）", text(d, R.id.title));
		assertEquals("收件人：李四", text(d, R.id.sender));
		// Pressing up on the first mail shows the first-record dialog and keeps the same mail on
		// screen.
		d.findViewById(R.id.up).performClick();
		assertEquals("已经是第一条记录了！", dialog());
		assertEquals("借款用途（1）", text(d, R.id.title));
		d.findViewById(R.id.down).performClick();
		assertEquals("还款来源（2）", text(d, R.id.title));
		assertEquals("请问还款来源有哪些？", text(d, R.id.content));

		// Deleting in the detail moves on to the next mail and drops the store to 22. The list
		// still shows 10 rows until back delivers removedItem 122, which then removes one row.
		d.findViewById(R.id.delete).performClick();
		waitFor(() -> text(d, R.id.title).equals("抵押情况（3）"));
		assertEquals(22, stored("u1001").size());
		d.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals("122", shadowOf(d).getResultIntent().getStringExtra("removedItem"));
		assertEquals(10, list(a).getCount());
		back(a, d);
		assertEquals(9, list(a).getCount());
		assertEquals(121, list(a).getItemIdAtPosition(1));
	}

	@Test
	public void detailDeletingTheLastMailShowsThePreviousAndClosesWhenNoneIsLeft() {
		SendMailBoxAct a = box("qiye01");
		SendMailDetail d = detail(a, 0);
		// Leaving without deleting gives RESULT_CANCELED, so the list keeps both of qiye01's rows.
		d.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
		back(a, d);
		assertEquals(2, list(a).getCount());

		SendMailDetail d2 = detail(a, 1);
		d2.findViewById(R.id.down).performClick();
		assertEquals("已经是最后一条记录了！", dialog());
		// Deleting the last row shows the previous mail. Deleting that one too leaves nothing, so
		// the detail finishes and removedItem lists both ids separated by a comma.
		d2.findViewById(R.id.delete).performClick();
		waitFor(() -> text(d2, R.id.title).equals("借款用途（1）"));
		d2.findViewById(R.id.delete).performClick();
		waitFor(d2::isFinishing);
		assertEquals("201,202", shadowOf(d2).getResultIntent().getStringExtra("removedItem"));
		back(a, d2);
		assertEquals(0, list(a).getCount());
		assertEquals(0, stored("u2001").size());
	}

	@Test
	public void sendMessageRefusesEmptyFieldsAndTheMailShowsInSentMail() {
		login("zhangsan");
		// borrowId 1001 picks the bid whose borrower, lisi, becomes the receiver of the mail.
		InvestDetailsActivity d = Robolectric.buildActivity(InvestDetailsActivity.class, new Intent().putExtra("borrowId", "1001")).setup().get();
		waitFor(() -> d.findViewById(R.id.invest_details_mail).isShown());
		d.findViewById(R.id.invest_details_mail).performClick();
		Intent it = shadowOf(d).getNextStartedActivity();
		SendMessageActivity s = Robolectric.buildActivity(SendMessageActivity.class, it).setup().get();
		assertEquals("收件人：lisi", text(s, R.id.send_receiver)); // bid 1001's borrower
		// An empty title is refused first, then empty content. No send happens, so the store stays
		// at 23 even after settle.
		s.findViewById(R.id.send_submit).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.send_title)).setText("放款时间");
		s.findViewById(R.id.send_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(23, stored("u1001").size());

		((EditText) s.findViewById(R.id.send_content)).setText("什么时候放款？");
		s.findViewById(R.id.send_submit).performClick();
		waitFor(s::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The new mail is put at index 0 of the store.
		assertEquals("lisi", stored("u1001").getJSONObject(0).getString("receiver_name"));

		// A fresh list shows the new mail at the top with a time of day in HH:mm form instead of a
		// date, and the store now holds 24.
		SendMailBoxAct a = Robolectric.buildActivity(SendMailBoxAct.class).setup().get();
		waitFor(() -> list(a).getChildCount() > 0);
		String row = shown(list(a).getChildAt(0));
		assertTrue(row, row.matches("放款时间\n\\d\\d:\\d\\d\n什么时候放款？\n"));
		assertEquals(24, stored("u1001").size());
	}
}

/*
 * Robolectric tests for the toolkit screen, the update check on MoreActivity and the promotion
 * member list, each built as its own activity and driven by clicks. The update tests follow one
 * sequence: a ProgressDialog while the check runs, then either a prompt whose positive button
 * queues a DownloadManager request, or a toast when the versions match. Because the check answers
 * asynchronously, the tests wait on dialogs and on the shadow DownloadManager. Server.seed lets a
 * test change the server data before the activity is created.
 */
package com.quanotix.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.AppTest;
import com.quanotix.activity.CalcHuanKuangActivity;
import com.quanotix.activity.CalcJinZhiActivity;
import com.quanotix.activity.CalcRateActivity;
import com.quanotix.activity.CalcXinYongActivity;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.PromoteActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import stubs.server.Server;

/** The hall's tools: toolkit, version check, promotion centre. */
public class ToolsTest extends AppTest {

	/**
	 * Clicks the view with this id and returns the class name of the next started activity; it
	 * fails with a NullPointerException if the click started nothing.
	 */
	private static String started(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void toolkitRowsOpenTheCalculatorsAndClosingAnimates() {
		Activity a = Robolectric.buildActivity(ToolkitActivity.class).setup().get();
		assertEquals(CalcRateActivity.class.getName(), started(a, R.id.tv_rate_calc));
		assertEquals(CalcXinYongActivity.class.getName(), started(a, R.id.tv_xinyong_calc));
		assertEquals(CalcHuanKuangActivity.class.getName(), started(a, R.id.tv_huankuang_calc));
		assertEquals(CalcJinZhiActivity.class.getName(), started(a, R.id.tv_jinzhi_calc));
		a.finish();
		// Finishing the toolkit sets fade_out as the pending exit transition.
		assertEquals(android.R.anim.fade_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void newerVersionOffersTheDownload() {
		Activity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertTrue(shown(a.findViewById(R.id.more_version)).contains("1.0"));
		a.findViewById(R.id.more_check_update).performClick();
		// The check first shows a ProgressDialog. Once the latest alert is something else, the
		// server has answered and the update prompt is open.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，是否进行更新？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
		// Accepting queues exactly one DownloadManager request, whose URI is the server's update
		// path.
		assertEquals(1, dm.getRequestCount());
		assertEquals("http://staging.example/app/app/update",
				shadowOf(dm.getRequest(0)).getUri().toString());
	}

	/** The task's address holds URL_DOWNURL's last part, by which a second check sees it running and offers nothing. */
	@Test
	public void secondCheckWhileTheDownloadRunsQueuesNoOther() {
		Activity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		a.findViewById(R.id.more_check_update).performClick();
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
		waitFor(() -> dm.getRequestCount() == 1);
		// Marking the queued request as running is what the second check detects.
		shadowOf(dm.getRequest(0)).setStatus(DownloadManager.STATUS_RUNNING);
		a.findViewById(R.id.more_check_update).performClick();
		// The latest alert stops showing and is still the ProgressDialog, so the second check
		// closed its progress dialog without opening a prompt; the request count stays at one.
		waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals(1, dm.getRequestCount());
	}

	@Test
	public void sameVersionSaysItIsTheLatest() {
		// With versionCode seeded as 1, the check offers no update and ends in a toast.
		Server.seed("hall").getJSONObject("version").put("versionCode", 1);
		Activity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		a.findViewById(R.id.more_check_update).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// only the progress dialog was shown
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void promoteListsTheUsersMembersPageByPage() {
		login("zhangsan");
		PromoteActivity a = Robolectric.buildActivity(PromoteActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.promote_list);
		// The first page holds ten members.
		waitFor(() -> list.getAdapter().getCount() == 10);
		settle();
		String s = shown(list);
		assertTrue(s, s.startsWith("member01\n2015-06-01\n有效\nmember02"));
		assertTrue(s, s.contains("member03\n2015-06-07\n无效"));
		View row = list.getChildAt(0);
		// Toggling the first row expands its detail pane with the member's real name,
		// trustee-account status and trading volume.
		row.findViewById(R.id.expandable_toggle_button).performClick();
		String info = shown(row.findViewById(R.id.expandable));
		assertTrue(info, info.contains("真实姓名:李明") && info.contains("是否开通托管账户:是") && info.contains("理财交易额: ￥5000.00"));

		list.setSelection(9);
		settle();
		// The test selects the last row and calls onScrollStateChanged with SCROLL_STATE_IDLE
		// itself. Reaching the end this way loads the next page, which adds one member for eleven
		// in all.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertTrue(((com.quanotix.entity.PromoteMemberEntity) list.getAdapter().getItem(10)).getName().equals("member11"));
	}
}

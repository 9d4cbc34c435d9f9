/*
 * Exercises the community tab, main tab 6: posting, replying, the login and empty-text guards in
 * front of both, and the category dialog. Each test must call openCommunity first, because it
 * stores the tab's view and inner list in fields the tests read once ten posts have loaded. The
 * server's seeded community array is read back through posts() to confirm what each action stored
 * or left unchanged.
 */
package com.quanotix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.quanotix.entity.CommunityEntity;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import stubs.server.Server;

public class CommunityTest extends TabTest {

	private View community;
	private ListView list;

	private void openCommunity() {
		community = tab(6).getView();
		list = ((PullToRefreshListView) community.findViewById(R.id.pullLv)).getRefreshableView();
		// Ten rows is the first page, and settle lets those rows lay out before the tests read
		// child views.
		waitFor(() -> list.getCount() == 10);
		settle();
	}

	private static JSONArray posts() {
		return Server.seed("content").getJSONArray("community");
	}

	@Test
	public void publishingCountsDownClearsTheFieldAndShowsTheNewPostFirst() {
		login("zhangsan");
		openCommunity();
		EditText input = (EditText) community.findViewById(R.id.edtInput);
		input.setText("有人投过新手标吗");
		// The counter subtracts the typed length from the limit: the topic above has 8 characters,
		// and 200 − 8 leaves 192.
		assertEquals("您还可以输入192个字符...", ((TextView) community.findViewById(R.id.tvCount)).getText().toString());

		community.findViewById(R.id.btnPublish).performClick();
		// Publishing has finished once the field is cleared and the reloaded first row belongs to
		// the poster.
		waitFor(() -> input.length() == 0 && ((CommunityEntity) list.getItemAtPosition(0)).user_name.equals("zhangsan"));
		settle();
		// Names show only their first character followed by two asterisks, whatever their length.
		assertTrue(shown(list.getChildAt(0)).startsWith("z**\n"));
		assertTrue(shown(list.getChildAt(0)).contains("有人投过新手标吗"));
		assertEquals("zhangsan", posts().getJSONObject(0).getString("user_name"));
		// The new post is stored at the head of the server's array with type 1.
		assertEquals(1, posts().getJSONObject(0).getIntValue("type"));
	}

	@Test
	public void aReplyGoesUnderItsPostWithTheDividerHiddenUnderTheLast() {
		login("zhangsan");
		openCommunity();
		ListView replies = (ListView) list.getChildAt(0).findViewById(R.id.listSv);
		assertEquals("李**", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
		// Every reply row has a divider, and only the last reply under a post hides it, here the
		// second of two.
		assertEquals(View.VISIBLE, replies.getChildAt(0).findViewById(R.id.line).getVisibility());
		assertEquals(View.INVISIBLE, replies.getChildAt(1).findViewById(R.id.line).getVisibility());

		list.getChildAt(0).findViewById(R.id.tvDiscuss).performClick();
		Dialog talk = ShadowDialog.getLatestDialog();
		((EditText) talk.findViewById(R.id.edtTalk)).setText("我也想知道");
		talk.findViewById(R.id.btnTalk).performClick();
		// The test waits for the server's childList to go from two to three, which confirms the
		// reply was stored before the view is checked.
		waitFor(() -> posts().getJSONObject(0).getJSONArray("childList").size() == 3);
		settle();
		assertTrue(!talk.isShowing());
		ListView now = (ListView) list.getChildAt(0).findViewById(R.id.listSv);
		assertEquals(3, now.getCount());
		assertTrue(shown(now).endsWith("我也想知道\n"));
		// After the reload the hidden divider moves to the new third reply, which is now the last.
		assertEquals(View.INVISIBLE, now.getChildAt(2).findViewById(R.id.line).getVisibility());
	}

	@Test
	public void postingAndReplyingNeedALoginAndText() {
		// No user is logged in here, so both buttons show the please_login warning instead of
		// sending anything.
		openCommunity();
		community.findViewById(R.id.btnPublish).performClick();
		assertEquals(community.getContext().getString(R.string.please_login),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.warn_msg_tv)).getText().toString());
		list.getChildAt(0).findViewById(R.id.tvDiscuss).performClick();
		Dialog talk = ShadowDialog.getLatestDialog();
		talk.findViewById(R.id.btnTalk).performClick();
		// The reply dialog closes and a warning dialog takes its place.
		assertTrue(!talk.isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.warn_msg_tv) != null);

		login("zhangsan");
		community.findViewById(R.id.btnPublish).performClick();
		assertEquals("请输入要讨论的话题", ShadowToast.getTextOfLatestToast());
		list.getChildAt(0).findViewById(R.id.tvDiscuss).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnTalk).performClick();
		// With a login but empty text, publishing only toasts a prompt and the reply dialog stays
		// open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		settle();
		// Nothing was stored: the server still holds 21 posts and two replies under the first one.
		assertEquals(21, posts().size());
		assertEquals(2, posts().getJSONObject(0).getJSONArray("childList").size());
	}

	@Test
	public void theCategoryDialogShowsThatCategorysPosts() {
		openCommunity();
		community.findViewById(R.id.imgSlide).performClick();
		// Choosing rb_QY reloads the list with only the three posts of that category.
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_QY).performClick();
		waitFor(() -> list.getCount() == 3);
		settle();
		assertTrue(shown(list).contains("小企业贷款难在哪里"));
	}
}

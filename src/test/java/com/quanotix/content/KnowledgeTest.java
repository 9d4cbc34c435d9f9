/*
 * Checks the knowledge tab, main tab 5. It covers the first page of ten articles, a row opening
 * RuleDetailActivity with its category as title, paging up to twelve rows, the category dialog
 * switching both list and title, and recovery from a failed load. openKnowledge, or the
 * failed-load path, fills the fragment and list fields that openRow relies on, so one of them has
 * to run first.
 */
package com.quanotix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.quanotix.activity.RuleDetailActivity;
import com.quanotix.entity.KnowledgeEntity;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

public class KnowledgeTest extends TabTest {

	private Fragment knowledge;
	private ListView list;

	private void openKnowledge(int rows) {
		knowledge = tab(5);
		list = ((PullToRefreshListView) knowledge.getView().findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> list.getCount() == rows);
		settle();
	}

	private Intent openRow(int position) {
		// The intent is read from main, the activity hosting the tab.
		list.performItemClick(null, position, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void knowledgeRowsOpenTheArticleUnderItsCategory() {
		openKnowledge(10);
		String rows = shown(list);
		// The row text must hold a title, an author and a yyyy-MM-dd date on a line of its own.
		// The (?s) flag lets .* cross newlines.
		assertTrue(rows, rows.contains("家庭借款如何立约") && rows.contains("理财小编") && rows.matches("(?s).*\\n\\d{4}-\\d\\d-\\d\\d\\n.*"));

		Intent it = openRow(0);
		assertEquals(RuleDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("亲情契约", it.getStringExtra("title"));
		Activity detail = Robolectric.buildActivity(RuleDetailActivity.class, it).setup().get();
		String page = screen(detail);
		assertTrue(page, page.startsWith("返回\n亲情契约\n家庭借款如何立约\n作者：理财小编") && page.contains("家庭借款如何立约：基本概念与注意事项。"));
	}

	@Test
	public void pullUpAppendsTheNextPageAndTheDialogSwitchesCategoryAndTitle() {
		openKnowledge(10);
		PullToRefreshListView pull = (PullToRefreshListView) knowledge.getView().findViewById(R.id.pullLv);
		((PullToRefreshBase.OnRefreshListener) knowledge).onPullUpToRefresh(pull);
		waitFor(() -> list.getCount() == 12);
		// Twelve rows after the second page reach the total, so no more data is offered.
		assertFalse(pull.hasMoreData());

		knowledge.getView().findViewById(R.id.imgSlide).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_SMX).performClick();
		waitFor(() -> list.getCount() == 3);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Position 2 is the last of the three category rows, and its intent carries the category
		// as title and the article as a serialized entity.
		Intent it = openRow(2);
		assertEquals("石墨烯产业金融", it.getStringExtra("title"));
		assertEquals("石墨烯电池前景", ((KnowledgeEntity) it.getSerializableExtra("entity")).title);
	}

	@Test
	public void noAnswerFailsTheBoxAndATapLoadsAgain() {
		knowledge = unanswered(5);
		// Tapping the failed box loads again. unanswered has already restored the domain, so this
		// load gets an answer.
		knowledge.getView().findViewById(R.id.loadStatusBox).performClick();
		list = ((PullToRefreshListView) knowledge.getView().findViewById(R.id.pullLv)).getRefreshableView();
		waitFor(() -> list.getCount() == 10);
		assertFalse(knowledge.getView().findViewById(R.id.loadStatusBox).isShown());
	}
}

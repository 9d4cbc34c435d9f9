/*
 * Checks the news tab, main tab 4. The tab shows one radio button and one pager page per news
 * type. Each page lists its news and can pull up the next page or pull down the first. The ad
 * carousel follows its page's arguments, and a page taken down and shown again keeps its rows.
 * openNews waits until the three type buttons exist, so page(i) can find each NewsPageFragment by
 * the tag FragmentPagerAdapter gives its items. One test counts request-dispatcher threads to show
 * that finishing MainActivity ends the ones the tab started.
 */
package com.quanotix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.quanotix.entity.NewsAds;
import com.quanotix.fragment.NewsFragment;
import com.quanotix.fragment.NewsPageFragment;
import com.quanotix.manager.MySingleton;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class NewsTest extends TabTest {

	private View news;

	private RadioGroup openNews() {
		news = tab(4).getView();
		RadioGroup tabs = (RadioGroup) news.findViewById(R.id.radioGroup);
		waitFor(() -> tabs.getChildCount() == 3);
		settle();
		return tabs;
	}

	private NewsPageFragment page(int i) {
		return (NewsPageFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.news_pager + ":" + i);
	}

	private static int rows(NewsPageFragment p) {
		ListView lv = ((PullToRefreshListView) p.getView().findViewById(R.id.news_page_list)).getRefreshableView();
		// The list has header views, so rows are counted on the wrapped adapter to leave the
		// headers out.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void closingTheAppStopsTheNewsTabsRequestThreads() {
		// The singleton is created before the baseline is taken, so any threads it starts are
		// already counted.
		MySingleton.getInstance(RuntimeEnvironment.getApplication());
		long before = threads("NetworkDispatcher");
		openNews();
		app.pause().stop().destroy();
		// Destroying the activity must bring the NetworkDispatcher thread count back to that
		// baseline.
		waitFor(() -> threads("NetworkDispatcher") == before);
	}

	@Test
	public void newsTabShowsATabPerTypeAndTheTypesNewsUnderTheAds() {
		RadioGroup tabs = openNews();
		ViewPager pager = (ViewPager) news.findViewById(R.id.news_pager);
		assertEquals("平台公告", ((RadioButton) tabs.getChildAt(0)).getText());
		assertEquals(572160 + 2, tabs.getChildAt(2).getId());
		String first = shown(page(0).getView());
		assertTrue(first, first.contains("新手注册送红包") && first.contains("系统升级维护通知") && first.contains("阅读次数：187"));

		tabs.getChildAt(1).performClick();
		settle();
		// A type button moves the pager, and moving the pager checks the matching button.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(shown(page(1).getView()).contains("网贷行业月度成交量回升"));
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
	}

	@Test
	public void pagePullsUpTheNextPagePullsDownTheFirstAndRefreshesItsAds() {
		openNews();
		NewsPageFragment p = page(0);
		PullToRefreshListView pull = (PullToRefreshListView) p.getView().findViewById(R.id.news_page_list);
		assertEquals(10, rows(p));
		p.onPullUpToRefresh(pull);
		// Pulling up appends the second page, 10 + 2 rows, and ends paging. Pulling down reloads
		// only the first ten rows and offers more again.
		waitFor(() -> rows(p) == 12);
		assertFalse(pull.hasMoreData());
		p.onPullDownToRefresh(pull);
		waitFor(() -> rows(p) == 10);
		assertTrue(pull.hasMoreData());

		NewsAds ad = new NewsAds();
		ad.setTitle("周年庆");
		// An ad is added to the page's headSource argument list and NewsFragment, tag 4, is
		// notified; the ad pager then counts four items.
		p.getArguments().<NewsAds>getParcelableArrayList("headSource").add(ad);
		((NewsFragment) main.getSupportFragmentManager().findFragmentByTag("4")).notifyLoopViewPagerUpdate();
		assertEquals(4, ((ViewPager) p.getView().findViewById(R.id.news_ads_pager)).getAdapter().getCount());
	}

	@Test
	public void aPageShownAgainKeepsItsRowsOnceEach() {
		RadioGroup tabs = openNews();
		NewsPageFragment p = page(0);
		p.onPullUpToRefresh((PullToRefreshListView) p.getView().findViewById(R.id.news_page_list));
		waitFor(() -> rows(p) == 12);
		tabs.getChildAt(2).performClick(); // 媒体报道: 平台公告's page is taken down
		settle();
		// Back on the first type, the page's view is built again and must not append its twelve
		// rows a second time.
		tabs.getChildAt(0).performClick();
		settle();
		assertEquals(12, rows(p));
	}
}

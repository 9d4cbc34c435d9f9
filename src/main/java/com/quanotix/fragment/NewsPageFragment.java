package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.adapter.NewsAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.NewsAds;
import com.quanotix.entity.NewsDetail;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news category's page of NewsFragment. The arguments hold "categoryId", "categoryName" and
 * the ads as "headSource"; the ads show as the list's header, the news of the category (code 315)
 * as its rows. Pull-down reloads page 1, pull-up appends the next page.
 */
public class NewsPageFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView pullLv;
	private NewsAdapter mAdapter;
	private AdsAdapter mAdsAdapter;
	/** 当前页 */
	private int mCurrpage = 1;
	/** Whether the server holds more rows than shown; a page shown again pages on by it. */
	private boolean more;

	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pullLv.setPullCompletedAndDate(msg.what == 200);
			if (msg.what == 200) {
				try {
					JSONObject js = (JSONObject) msg.obj;
					// Page 1 replaces the rows, later pages append.
					if (mCurrpage == 1) {
						mAdapter.clear();
					}
					mAdapter.addAll(JSON.parseArray(js.getJSONArray("list").toString(),
							NewsDetail.class));
					mAdapter.notifyDataSetChanged();
					more = mAdapter.getCount() < js.getInt("totalNum");
					pullLv.setHasMoreData(more);
					pullLv.setPullLoadEnabled(more);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public static NewsPageFragment getNewInstance(Bundle arg, NewsFragment host) {
		NewsPageFragment f = new NewsPageFragment();
		f.setArguments(arg);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new NewsAdapter(getActivity(), new ArrayList<NewsDetail>());
		ArrayList<NewsAds> ads = getArguments().getParcelableArrayList("headSource");
		mAdsAdapter = new AdsAdapter(ads);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_page, container, false);
		pullLv = (PullToRefreshListView) view.findViewById(R.id.news_page_list);
		pullLv.setOnRefreshListener(this);
		pullLv.setPullLoadEnabled(more);
		View head = inflater.inflate(R.layout.news_ads_header, null);
		((ViewPager) head.findViewById(R.id.news_ads_pager)).setAdapter(mAdsAdapter);
		// The header goes in before the adapter, as the list asks.
		pullLv.getRefreshableView().addHeaderView(head);
		pullLv.getRefreshableView().setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A page shown again (its view made anew) keeps its rows and asks for none.
		if (mAdapter.getCount() == 0) {
			sendRequest();
		}
	}

	private void sendRequest() {
		Map<String, String> para = DataHandler.getNewParameters("315");
		para.put("categoryId", getArguments().getString("categoryId"));
		para.put("currPage", mCurrpage + "");
		DataHandler.sendListRequest(MySingleton.getInstance(getActivity())
				.getRequestQueue(), para, getActivity(), hand);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage = 1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage++;
		sendRequest();
	}

	/**
	 * Called by NewsFragment when its ads change: shows the ads and the rows again.
	 */
	public void notifyDataSetChanged() {
		mAdsAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 头部广告: one page an ad, its image with its title over it.
	 */
	private class AdsAdapter extends PagerAdapter {

		private List<NewsAds> ads;

		AdsAdapter(List<NewsAds> ads) {
			this.ads = ads;
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = View.inflate(container.getContext(), R.layout.item_news_ad, null);
			((TextView) v.findViewById(R.id.news_ad_title)).setText(ads.get(position).getTitle());
			ImageManager.getInstance().displayImage(
					Utils.getImageUrl(ads.get(position).getImage_filename()),
					(ImageView) v.findViewById(R.id.news_ad_img),
					ImageManager.getNewsHeadOptions());
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/** Pages are built again on notifyDataSetChanged. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}

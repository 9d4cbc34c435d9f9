/*
 * Base fragment for list screens. onAttach keeps the host activity and fragment manager and
 * inflates a shared empty-list view. onCreateView uses getContentView or, failing that, inflates
 * getContentRes, binds ButterKnife fields, then calls initViewOrData. onActivityCreated then runs
 * findViews, init and setListener in that order. Subclasses override these hooks, which do nothing
 * by default, and keep their paging and adapter state in the public fields below.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanotix.adapter.NewsAdapter;
import com.quanotix.adapter.TransferAdapter;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {
	//====================  工程   ==================================
	public static final String tag = "BaseFragment";
	public FragmentActivity fa;
	public FragmentManager fm;
	public View mContentView;
	//====================  自动投标   ==================================
	public int investPage;
	//====================  债权转让   ==================================
	public TransferAdapter transferAdapter;
	/**
	 * Rows are kept as maps from key to value, with no fixed entity type.
	 */
	public List<Map<String, Object>> listTransfer;
	public View mLvEmptyView;
	public ListView mTransferListView;
	/**
	 * Page counters are plain ints that subclasses advance as they load more rows.
	 */
	public int transferPage;
	//====================  公司动态   ==================================
	public ListView mCFNewsListView;
	public NewsAdapter cfNewsAdapter;
	public List<Map<String, Object>> listCFNews;
	public int cfNewsPage;
	//==================== PullFresh   ==================================
	public PullToRefreshListView mTransferPullRefresh;
	public PullToRefreshListView mCFNewsPullRefresh;
	public PullToRefreshListView mmainferPullRefresh;
	public HashMap<String, Object> investMap;
	public HashMap<String, Object> transferMap;
	public HashMap<String, Object> cfNewsMap;
	
	
	@Override
	public void onAttach(Activity activity) {
		fa = (FragmentActivity) activity;
		fm = getFragmentManager();
		// Inflated with no parent so a subclass can attach it as a list's empty view.
		mLvEmptyView = View.inflate(fa, R.layout.empty_view, null);
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		init();
		setListener();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = getContentView();
		if (mContentView == null) {
			int contentRes = getContentRes();
			// A resource id of 0, the default, means no layout to inflate.
			if (contentRes > 0) {
				mContentView = View.inflate(getActivity(), contentRes, null);
			}
		}
		// Binding runs before initViewOrData so that hook can already use the injected views; it
		// is undone in onDestroyView.
		ButterKnife.bind(this, mContentView);
		initViewOrData();
		return mContentView;
	}

	protected View getContentView() {
		return null;
	}
	
	protected int getContentRes() {
		return 0;
	}
	protected void initViewOrData() {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	protected void findViews() {
		
	}
	
	protected void init() {
		
	}
	
	protected void setListener() {
		
	}
	
	/**
	 * Looks up the view in the activity's view tree, not in mContentView, so it only works once
	 * the activity holds that view, for example from the onActivityCreated hooks. It also turns on
	 * pull-up loading.
	 */
	public PullToRefreshListView initPullRefresh(int resId,PullToRefreshBase.OnRefreshListener<ListView> refreshListener) {
		PullToRefreshListView pullRefresh=(PullToRefreshListView)fa.findViewById(resId);
		pullRefresh.setPullLoadEnabled(true);
		pullRefresh.setOnRefreshListener(refreshListener);
		return pullRefresh;
	}
}

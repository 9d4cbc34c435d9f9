/*
 * Shows a paged list of completed bills in a pull-to-refresh expandable list. Pull-down sends page
 * 1 through refreshListen, which clears the list on success; pull-up sends currPage + 1 through
 * loadMoreListen, which advances currPage on success. Both replies end in dataHandler, which
 * appends parsed items to mData, the list backing mAdapter, and decides whether more pages exist.
 * paraMap is reused for every request, with currPage and id overwritten each time.
 */
package com.quanotix.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.CompleteBillAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CompleteBillData;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteBillActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ActionSlideExpandableListView>,
		AdapterView.OnItemClickListener {

	private String TAG = "CompleteBillActivity";
	/**
	 * Request parameters built once in init; setRequest overwrites currPage and id before each
	 * send, so every other key carries over between requests.
	 */
	private Map<String, String> paraMap;
	private RequestQueue requen;
	private PullToRefreshExListView mpull;
	private ActionSlideExpandableListView list;
	private CompleteBillAdapter mAdapter;

	private List<CompleteBillData> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_complete_bill);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null,
				R.string.complete_bid_title, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		paraMap = DataHandler.getNewParameters("44");

		// requen holds the request queue inherited as reque.
		requen = reque;
		mData = new ArrayList<CompleteBillData>();
		mAdapter = new CompleteBillAdapter(this, mData);

		mpull = initPullRefresh(R.id.lv_complete, this);
		list = mpull.getRefreshableView();
		list.setAdapter(mAdapter, R.id.complete_item_bill,
				R.id.complete_expandable);
		list.setOnItemClickListener(this);
		// Requests a pull-down refresh from code, so the first page loads through the same refresh
		// path as a user pull.
		mpull.doPullRefreshing(true, 500);
	}

	/**
	 * Errors from the request are passed to DataHandler.getEor together with mpull.
	 */
	private void setRequest(int currPage, Response.Listener<JSONObject> listener) {
		paraMap.put("currPage", currPage + "");
		paraMap.put("id", ((BaseApplication) getApplication()).getUser_2().getId()
				+ "");
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(paraMap), null, listener,
				DataHandler.getEor(this, mpull));
		requen.add(request);
	}

	/**
	 * Number of the last page appended to mData; reset to 1 by a successful refresh and raised by
	 * one per successful load-more.
	 */
	private int currPage = 1;

	private Response.Listener<JSONObject> refreshListen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jobj) {
			// Only a successful reply clears the old rows, so a failed refresh leaves the current
			// list and page number in place.
			if (JSONManager.getError(jobj) == -1) {
				mData.clear();
				currPage = 1;
				mpull.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm")
						.format(new Date()));
			}

			dataHandler(jobj);
			// The refresh indicator is closed whatever the error code.
			mpull.onPullDownRefreshComplete();
		}
	};

	private Response.Listener<JSONObject> loadMoreListen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jobj) {
			// The page advances only on success: with currPage 1 a pull-up asks for page 2 and, if
			// that succeeds, currPage becomes 2, while a failed reply lets the next pull-up ask
			// for page 2 again.
			if (JSONManager.getError(jobj) == -1)
				currPage++;
			dataHandler(jobj);
			mpull.onPullUpRefreshComplete();
		}
	};

	private void dataHandler(JSONObject jobj) {
		Log.i(TAG, jobj.toString());

		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG)
					.show();
		} else {
			// totalNum decides whether the list array is read at all; with 0 the adapter is still
			// refreshed and an empty-info toast is shown.
			int totalNum = JSONManager.getInt(jobj, "totalNum");
			if (totalNum > 0) {
				try {
					JSONArray jArr = jobj.getJSONArray("list");

					for (int i = 0; i < jArr.length(); i++) {
						mData.add(JSON.parseObject(jArr.get(i).toString(),
								CompleteBillData.class));
					}

					// A page with fewer than 18 entries is taken as the last one: 18 items leaves
					// pull-up loading on, 5 items turns it off.
					if (jArr.length() < 18)
						mpull.setHasMoreData(false);
					else
						mpull.setHasMoreData(true);

				} catch (JSONException e) {
					// A missing or malformed list array is only logged; items parsed before the
					// failure stay in mData.
					e.printStackTrace();
				}

			}
			mAdapter.notifyDataSetChanged();
			if (totalNum == 0)
				Toast.makeText(this, getString(R.string.tv_empty_info),
						Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Enables pull-up loading and registers this activity as the listener for both refresh
	 * directions.
	 */
	public PullToRefreshExListView initPullRefresh(int resId,
			Context context) {
		PullToRefreshExListView pullRefresh = (PullToRefreshExListView) findViewById(resId);
		pullRefresh.setPullLoadEnabled(true);
		pullRefresh.setOnRefreshListener(this);
		return pullRefresh;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		setRequest(1, refreshListen);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		setRequest(currPage + 1, loadMoreListen);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Item clicks are only logged.
		Log.i("onItemClick", "onItemClick");

	}
}

/*
 * Lists bids page by page. sendRequest asks for page mCurrpage. listener then either replaces
 * mData (page 1) or appends to it, tells the adapter, and decides whether pull-up may fetch more.
 * A tap on the status box and a successful bid both go back to page 1.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.adapter.InvestAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Invest;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资 tab (tag "1"): the bids page by page (code 316) through InvestAdapter. Pull-down reloads page 1,
 * pull-up appends the next page; a row tap opens its details; a bid made from a row (request 170) reloads the list.
 */
public class InvestListFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView pullLv;
	private LoadStatusBox loadStatusBox;
	private InvestAdapter mAdapter;
	/**
	 * The adapter holds this same list, so the list is never replaced, only cleared and refilled
	 * in place.
	 */
	private List<Invest> mData = new ArrayList<Invest>();
	private RequestQueue queue;
	/** 当前页数 */
	private int mCurrpage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_invest_list, container, false);
		// Each view gets its own queue, which onDestroyView stops.
		queue = Volley.newRequestQueue(getActivity());
		pullLv = (PullToRefreshListView) v.findViewById(R.id.pullLv);
		pullLv.setOnRefreshListener(this);
		mAdapter = new InvestAdapter(getActivity(), mData, 0);
		pullLv.getRefreshableView().setAdapter(mAdapter);
		pullLv.getRefreshableView().setOnItemClickListener(this);
		loadStatusBox = (LoadStatusBox) v.findViewById(R.id.loadStatusBox);
		loadStatusBox.setOnClickListener(this);
		// The box shows loading until a response calls success. Tapping the box starts over from
		// page 1.
		loadStatusBox.loading();
		return v;
	}

	@Override
	public void onClick(View v) {
		mCurrpage = 1;
		sendRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(getActivity(), InvestDetailsActivity.class);
		it.putExtra("borrowId", mData.get(position).getId());
		startActivity(it);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage = 1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request, so listener sees mCurrpage above 1 and
		// appends instead of clearing.
		mCurrpage++;
		sendRequest();
	}

	/** 投标成功 (request 170 from InvestAdapter): the progress changed, so page 1 again. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 170 with RESULT_OK reloads. A bid that was backed out of leaves the list
		// unchanged.
		if (requestCode == 170 && resultCode == Activity.RESULT_OK) {
			onPullDownToRefresh(pullLv);
		}
	}

	void sendRequest() {
		Map<String, String> p = DataHandler.getNewParameters("316");
		p.put("currPage", mCurrpage + "");
		queue.add(new JsonObjectRequest(DataHandler.getBuildUrl(p), null, listener,
				DataHandler.getEor(getActivity(), loadStatusBox, pullLv)));
	}

	private Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			loadStatusBox.success();
			pullLv.setPullCompletedAndDate(true);
			// JSONManager.getError returning -1 marks success here. Any other value shows the
			// server's message and leaves the rows as they were.
			if (JSONManager.getError(response) == -1) {
				if (mCurrpage == 1) {
					mData.clear();
				}
				mData.addAll(JSON.parseArray(response.optString("list"), Invest.class));
				mAdapter.notifyDataSetChanged();
				// Compares the rows held against the server's total. With totalNum 25 and 20 rows
				// held, more is true and pull-up stays on; at 25 rows it turns off. A missing
				// totalNum reads as 0, so more becomes false.
				boolean more = mData.size() < response.optInt("totalNum");
				pullLv.setHasMoreData(more);
				pullLv.setPullLoadEnabled(more);
			} else {
				ToastManager.showShort(getActivity(), JSONManager.getMsg(response));
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Stopping the queue keeps its waiting requests from being dispatched once the views are
		// gone.
		queue.stop();
		super.onDestroyView();
	}
}

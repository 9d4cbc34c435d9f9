/*
 * Lists the user's bills, filtered by two spinners (repayment and overdue state) and a search box,
 * with pull-to-refresh and load-more. Every filter change, the search keys and the initial load go
 * through setRequest for page 1 with refreshListen, which clears the rows on success. onLoadMore
 * asks for the next page with loadMoreListen, which advances currPage on success. Both listeners
 * pass the response to dataHandler, which appends the rows, shows errors, decides whether
 * load-more is allowed and sets isInit. Requests are tagged with the activity, so a page-1 request
 * can cancel all the pending ones.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.CusSpinAdapter;
import com.quanotix.adapter.FinancialBilAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FinancialBilData;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.view.SearchEditText;
import com.quanotix.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单管理
 */
public class FinancialBillsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener,
		AdapterView.OnItemSelectedListener {
	private String TAG = "FinancialBillsActivity";
	private XListView mListView;
	private FinancialBilAdapter mAdapter;
	/**
	 * Rows loaded so far, in response order; dataHandler appends to it and onItemClick indexes
	 * into it.
	 */
	private List<FinancialBilData> mData;
	/**
	 * The last page loaded successfully; it changes only in the two response listeners, never when
	 * a request is sent.
	 */
	private int currPage = 1;
	private RequestQueue requen;
	/**
	 * Stays false until dataHandler handles a successful response; spinner selections reported
	 * before then send no request.
	 */
	private boolean isInit = false;
	private Spinner lv_financial_isRepay;
	private Spinner lv_financial_isOverdue;
	/**
	 * One map reused for every request; setRequest overwrites each of its keys before building a
	 * URL.
	 */
	private Map<String, String> paraMap;
	private SearchEditText top_search_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_financial_bills);
		super.onCreate(savedInstanceState);
		// manager title
		TitleManager.showTitle(this, null, R.string.financial_bills_title, true,0, R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		super.findViews();

		mListView = (XListView) findViewById(R.id.lv_financial_list);
		mListView.setOnItemClickListener(this);
		lv_financial_isRepay = (Spinner) findViewById(R.id.lv_financial_isRepay);
		lv_financial_isOverdue = (Spinner) findViewById(R.id.lv_financial_isOverdue);
		lv_financial_isRepay.setOnItemSelectedListener(this);
		lv_financial_isOverdue.setOnItemSelectedListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		super.init();
		// The base parameters are made once here and filled again by every setRequest.
		paraMap = DataHandler.getNewParameters("35");
		requen = reque;
		mData = new ArrayList<FinancialBilData>();
		mAdapter = new FinancialBilAdapter(this, mData, null);
		mListView.setAdapter(mAdapter);
		// Load-more starts disabled and is enabled only by a response whose totalNum is 18 or
		// more.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// The spinners list the string arrays' entries; setRequest sends the selected position,
		// not the text.
		CusSpinAdapter repayAdapter = new CusSpinAdapter(this,
				new ArrayList<String>());
		String[] repayArr = getResources().getStringArray(
				R.array.financial_isRepay);
		repayAdapter.addAll(repayArr);
		lv_financial_isRepay.setAdapter(repayAdapter);

		CusSpinAdapter overdueAdapter = new CusSpinAdapter(this,
				new ArrayList<String>());
		String[] overdueArr = getResources().getStringArray(
				R.array.financial_isOverdue);
		overdueAdapter.addAll(overdueArr);
		lv_financial_isOverdue.setAdapter(overdueAdapter);

		lv_financial_isRepay.setOnItemSelectedListener(this);
		lv_financial_isOverdue.setOnItemSelectedListener(this);

		top_search_edit = (SearchEditText) findViewById(R.id.lv_financial_edit);
		top_search_edit
				.setOnClearListener(new SearchEditText.ClearAction() {

					@Override
					public void onClear() {
						// Clearing the box reloads only when no rows are shown.
						if (mData.isEmpty()) {
							setRequest(1, refreshListen);

						}
					}
				});
		top_search_edit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is acted on at release, so one key press sends one request; returning
				// false lets the event reach the other key handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					setRequest(1, refreshListen);
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
				}
				return false;
			}
		});
		top_search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit sends a page-1 request, and setRequest cancels the pending older
				// ones, so only the newest search result fills the list.
				setRequest(1, refreshListen);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The first load, with both spinners at their first positions and the search text as it
		// is.
		setRequest(1, refreshListen);
	}

	/**
	 * request parameter
	 * 
	 * @param currPage
	 *            request page
	 * @param listener
	 *            response listener
	 */
	private void setRequest(int currPage,
			Response.Listener<JSONObject> listener) {
		// The position is sent as text, so the first entry gives "0".
		paraMap.put("payType", lv_financial_isRepay
				.getSelectedItemPosition()
				+ "");
		paraMap.put("isOverType", lv_financial_isOverdue
				.getSelectedItemPosition()
				+ "");
		paraMap.put("currPage", currPage + "");
		paraMap.put("keyType", "0");
		// Appending "" turns the box's Editable into a String.
		paraMap.put("key", top_search_edit.getText() + "");
		paraMap.put("id", ((BaseApplication) getApplication()).getUser_2()
				.getId());
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(paraMap), null, listener,
				DataHandler.getEor(this, mListView));
		// A page-1 request replaces the list, so the answers still pending to older ones are dropped.
		if (currPage == 1) {
			requen.cancelAll(this);
		}
		// The tag is what lets cancelAll(this) find and drop this request later.
		request.setTag(this);
		requen.add(request);
	}

	/**
	 * data handler
	 * 
	 * @param jobj
	 */
	private void dataHandler(JSONObject jobj) {
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG)
					.show();
		} else {
			int totalNum = JSONManager.getInt(jobj, "totalNum");

			if (JSONManager.getError(jobj) == -1 && totalNum > 0) {
				try {
					JSONArray jArr = jobj.getJSONArray("list");
					// Each element is parsed on its own; a JSONException ends the loop and keeps
					// the rows added before it.
					for (int i = 0; i < jArr.length(); i++) {
						mData.add(JSON.parseObject(jArr.get(i).toString(),
								FinancialBilData.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mAdapter.notifyDataSetChanged();
			// totalNum 0 shows the empty notice and turns load-more off, and 18 or more turns it
			// on; for 1 to 17, as with totalNum 12, the previous setting stays.
			if (totalNum == 0) {
				Toast.makeText(this, getString(R.string.tv_empty_info),
						Toast.LENGTH_LONG).show();
				mListView.setPullLoadEnable(false);
			} else if (totalNum >= 18) {
				mListView.setPullLoadEnable(true);
			}
			// Set on any successful response, so from now on spinner changes reload the list.
			isInit = true;
		}
	}

	@Override
	public void onRefresh() {
		setRequest(1, refreshListen);
	}

	@Override
	public void onLoadMore() {
		// If currPage is 2, page 3 is asked for; currPage becomes 3 only after a successful
		// answer, so a failed load asks for page 3 again.
		setRequest(currPage + 1, loadMoreListen);
	}

	private Response.Listener<JSONObject> refreshListen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jobj) {
			Log.i(TAG, jobj.toString());
			// Rows are cleared only on success, so a failed refresh keeps the old list on screen;
			// dataHandler then fills the emptied list.
			if (JSONManager.getError(jobj) == -1) {
				mData.clear();
				currPage = 1;
				mListView.setRefreshTime("最近更新于："
						+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			}
			dataHandler(jobj);
			// The refresh indicator is stopped whatever the outcome.
			mListView.stopRefresh();
		}
	};

	private Response.Listener<JSONObject> loadMoreListen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -1
					&& JSONManager.getInt(jobj, "totalNum") > 0) {
				// Only a successful answer with bills in it advances the page.
				currPage++;
			}
			dataHandler(jobj);
			mListView.stopLoadMore();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The row id is used as the index into mData, and the bill's sign is sent to the detail
		// screen as billId.
		params.put("billId", mData.get((int) id).getSign());
		UIManager.switcher(this, FinancialBillDetailActivity.class, params);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Without this guard, selections reported before the first response would each send
		// another page-1 request.
		if (isInit) {
			setRequest(1, refreshListen);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

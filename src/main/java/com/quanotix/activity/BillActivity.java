/*
 * Shows two paged lists of the logged-in user's investments on tabs: collecting bills (request
 * code "317") in an expandable pull-to-refresh list, and creditor transfers ("318") in a plain
 * list. Both lists go through the generic load(), which fetches one page of ten rows and replaces
 * or appends to the backing list. It then notifies that list's adapter and tells the pull view
 * whether more rows remain. init, run from BaseActivity.onCreate, wires both lists and starts a
 * refresh on each, while the radio tabs only toggle visibility. Tapping a transfer opens its
 * details, and the title's right button opens the completed bills.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.adapter.CollectingBillAdapter;
import com.quanotix.adapter.CreditorAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CollectingBillData;
import com.quanotix.entity.CreditorTransferEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.tsay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资管理: the user's bills still being collected (code 317) and creditor transfers (code 318),
 * pages of 10, pull-down reloads and pull-up loads the next page. The title's right button opens
 * the completed bills.
 */
public class BillActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;
	private PullToRefreshExListView collectingPull;
	private PullToRefreshListView creditorPull;
	/**
	 * These are the rows of each tab; load() clears and appends to these lists in place and then
	 * notifies the matching adapter.
	 */
	private List<CollectingBillData> collecting = new ArrayList<CollectingBillData>();
	private List<CreditorTransferEntity> creditors = new ArrayList<CreditorTransferEntity>();
	private CollectingBillAdapter collectingAdapter;
	private CreditorAdapter creditorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bill);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_bill, true, 0,
				R.string.tv_back, R.string.bill_completed);
		findViewById(R.id.top_right_ll).setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();
		((RadioGroup) findViewById(R.id.bill_tabs)).setOnCheckedChangeListener(this);

		collectingPull = (PullToRefreshExListView) findViewById(R.id.bill_collecting);
		collectingAdapter = new CollectingBillAdapter(this, collecting);
		collectingPull.getRefreshableView().setAdapter(collectingAdapter,
				R.id.collecting_item_bill, R.id.collecting_expandable);
		collectingPull.setPullLoadEnabled(true);
		collectingPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ActionSlideExpandableListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
				load("317", 1, collectingPull, collecting, CollectingBillData.class, collectingAdapter);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
				// The next page number follows from the rows already held: with 20 rows held, 20 /
				// 10 + 1 = 3.
				load("317", collecting.size() / PAGE_SIZE + 1, collectingPull, collecting,
						CollectingBillData.class, collectingAdapter);
			}
		});

		creditorPull = (PullToRefreshListView) findViewById(R.id.bill_creditor);
		creditorAdapter = new CreditorAdapter(this, creditors);
		creditorPull.getRefreshableView().setAdapter(creditorAdapter);
		creditorPull.getRefreshableView().setOnItemClickListener(this);
		creditorPull.setPullLoadEnabled(true);
		creditorPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load("318", 1, creditorPull, creditors, CreditorTransferEntity.class, creditorAdapter);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				load("318", creditors.size() / PAGE_SIZE + 1, creditorPull, creditors,
						CreditorTransferEntity.class, creditorAdapter);
			}
		});
		// Both tabs start loading page 1 here rather than on the first tab switch.
		collectingPull.doPullRefreshing(true, 0);
		creditorPull.doPullRefreshing(true, 0);
	}

	/**
	 * Asks for one page of the list; page 1 replaces the rows, a later page adds to them.
	 */
	private <T> void load(String opt, final int page, final PullToRefreshBase<?> pull,
			final List<T> data, final Class<T> cls, final BaseAdapter adapter) {
		// Each request carries the user's id, currPage and pageSize, and opt chooses which list
		// the server returns.
		Map<String, String> p = DataHandler.getNewParameters(opt);
		p.put("id", User.getUser().getId());
		p.put("currPage", page + "");
		p.put("pageSize", PAGE_SIZE + "");
		reque.add(new JsonObjectRequest(DataHandler.getBuildUrl(p), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jobj) {
						// The pull view is told the request has finished before the error code is
						// checked, so this happens on every response branch.
						pull.setPullCompletedAndDate(page == 1);
						if (JSONManager.getError(jobj) == -2) {
							UIManager.getLoginDialog(BillActivity.this, R.string.please_login_expired);
						} else if (JSONManager.getError(jobj) != -1) {
							ToastManager.show(BillActivity.this, JSONManager.getMsg(jobj));
						} else {
							if (page == 1) {
								data.clear();
							}
							// The list field is parsed with fastjson into the tab's row class cls,
							// so one method serves both tabs.
							data.addAll(JSON.parseArray(jobj.optString("list"), cls));
							adapter.notifyDataSetChanged();
							// More data is reported while fewer rows are held than totalNum: 10
							// rows of a totalNum of 23 report more, while 23 of 23 do not.
							pull.setHasMoreData(data.size() < jobj.optInt("totalNum"));
							// The empty-info toast fires only when the tab holds no rows at all
							// after a successful response, not when a later page comes back empty.
							if (data.isEmpty()) {
								ToastManager.show(BillActivity.this, getString(R.string.tv_empty_info));
							}
						}
					}
				}, DataHandler.getEor(this, pull)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the collecting tab shows the creditor list.
		boolean first = checkedId == R.id.bill_tab_collecting;
		collectingPull.setVisibility(first ? View.VISIBLE : View.GONE);
		creditorPull.setVisibility(first ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the title's right button registers this listener, so every click here opens the
		// completed bills.
		UIManager.switcher(this, CompleteBillActivity.class);
	}

	/**
	 * A creditor transfer opens its details (code 319) under the transfer's title.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CreditorTransferEntity e = creditors.get(position);
		// key names the parameter that value fills, here transferId set to this transfer's id.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("opt", "319");
		p.put("key", "transferId");
		p.put("value", e.getId());
		p.put("title", e.getTitle());
		UIManager.switcher(this, TransferBorrowerDetailsActivity.class, p);
	}
}

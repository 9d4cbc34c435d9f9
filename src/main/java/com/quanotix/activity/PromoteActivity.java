/*
 * Lists the promoted members page by page. onCreate wires an empty PromoteMemberAdapter into the
 * expandable list and requests page 1 with code 322. The handler stores totalNum, appends the
 * answer's list and moves page on. onScrollStateChanged asks for the next page only when the list
 * is idle, no request is pending, fewer rows than total are loaded and the last row is visible.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.quanotix.adapter.PromoteMemberAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.PromoteMemberEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.TitleManager;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.tsay.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推广中心: the members the user promoted (code 322), a page at a time; the next page loads when
 * the list stops on its last row. A tap on a name shows that member's details.
 */
public class PromoteActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private PromoteMemberAdapter adapter;
	/**
	 * The page the next request asks for, counted from 1. It advances only on a 200 reply, so a
	 * page that failed is asked for again next time.
	 */
	private int page = 1;
	/**
	 * totalNum from the latest reply. It is 0 until the first answer, which keeps scrolling from
	 * loading more.
	 */
	private int total;
	/**
	 * Set in requestData and cleared on every reply, so two pages are never requested at once.
	 */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_promote);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_promote, true, 0,
				R.string.tv_back, 0);
		ActionSlideExpandableListView list = (ActionSlideExpandableListView) findViewById(R.id.promote_list);
		adapter = new PromoteMemberAdapter(this, new ArrayList<PromoteMemberEntity>());
		list.setAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);
		list.setEmptyView(findViewById(R.id.promote_empty));
		list.setOnScrollListener(this);
		requestData();
	}

	private void requestData() {
		loading = true;
		Map<String, String> mp = DataHandler.getNewParameters("322");
		mp.put("id", User.getUser().getId());
		mp.put("currPage", page + "");
		DataHandler.sendListRequest(reque, mp, this, handler);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared before what is checked, so a failed reply also lets the next scroll retry.
			loading = false;
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				total = job.optInt("totalNum");
				adapter.addData(JSON.parseArray(job.optJSONArray("list").toString(), PromoteMemberEntity.class));
				page++;
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows loaded of a total of 45, the request fires when the list settles
		// with row 19 as the last one visible.
		if (scrollState == SCROLL_STATE_IDLE && !loading && adapter.getCount() < total
				&& view.getLastVisiblePosition() == adapter.getCount() - 1) {
			requestData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

/*
 * Shows a paged list of red packets of one type, chosen by the type argument passed to
 * getInstance, in a pull-to-refresh list. Pulling down resets mCurrpage to 1 and pulling up
 * advances it, and either way sendRequest builds a Volley request with the page number and the
 * user's id. _listener replaces the adapter's data on page 1 or extends it on later pages, then
 * decides whether more pages exist. Tapping the status box re-sends the request for the current
 * page, and PackageListAdapter turns each PackageEntity into a row.
 */
package com.quanotix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.adapter.BaseListAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.OptTime;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.utils.ViewHolderUtil;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountPackageFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener  {
	@Bind(R.id.lyTop)
	RelativeLayout lyTop;
	/**
	 * Unlike lyTop, these two are looked up in initViewOrData, which must run before any refresh
	 * or request uses them.
	 */
	PullToRefreshListView pullLv;
	LoadStatusBox loadStatusBox;
	private PackageListAdapter mAdapter;
	/**
	 * One-based page number shared by the refresh callbacks and _listener; when it is 1, the
	 * listener clears the old rows.
	 */
	private int mCurrpage = 1;

	public static AccountPackageFragment getInstance(int type){
		AccountPackageFragment fragment = new AccountPackageFragment();
		Bundle bundle = new Bundle();
		// getInstance is the only shown place the type argument is set; sendRequest and _listener
		// both read it back from the arguments.
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getContentRes() {
		return R.layout.fragment_knowledge;
	}

	@Override
	protected void initViewOrData() {
		super.initViewOrData();
		pullLv = (PullToRefreshListView) mContentView.findViewById(R.id.pullLv);
		loadStatusBox = (LoadStatusBox) mContentView.findViewById(R.id.loadStatusBox);
		pullLv.setOnRefreshListener(this);
		pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
		initListView(pullLv.getRefreshableView());
		// The shared layout's top bar is hidden on this screen.
		lyTop.setVisibility(View.GONE);

		// The adapter starts empty, and rows arrive only through _listener.
		mAdapter = new PackageListAdapter(fa,new ArrayList<PackageEntity>());
		pullLv.getRefreshableView().setAdapter(mAdapter);
		loadStatusBox.setOnClickListener(this);
		loadStatusBox.loading();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mCurrpage = 1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mCurrpage++;
		sendRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	void initListView(ListView lv) {
		lv.setSelector(new ColorDrawable());
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg_f6)));
		lv.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.dp_10));
		lv.setOnItemClickListener(this);
	}

	void sendRequest() {
		Map<String, String> _map = DataHandler.getNewParameters("183");
		// The value sent as type is one more than the fragment's own type, so type 0 is sent as 1.
		_map.put("type",""+(getArguments().getInt("type")+1));
		_map.put("sign", User.getUser().getId());
		_map.put("currPage", "" + mCurrpage);
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(_map), null,
				_listener,DataHandler.getEor(fa, loadStatusBox, pullLv));
		MySingleton.getInstance(fa).addToRequestQueue(request);
	}

	Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jsonObject) {
			// The status box and pull indicator are settled before the body is checked, so a
			// server-side error still ends the loading state and only shows its message.
			loadStatusBox.success();
			pullLv.setPullCompletedAndDate(true);
			if(JSONManager.getError(jsonObject) == -1){
				int totalNum = jsonObject.optInt("totalNum");
				// A first-page response replaces the rows, and later pages append to them.
				if (mCurrpage == 1) {
					mAdapter.clearAdapter();
				}
				List<PackageEntity> list = JSON.parseArray(jsonObject.optString("list"), PackageEntity.class);
				mAdapter.addData(list);
				// More pages are assumed while the row count differs from totalNum. For example,
				// with totalNum 25 and pages of 10 rows, the counts go 10, 20, then 25, and only
				// the third response turns pull-up loading off.
				pullLv.setHasMoreData(mAdapter.getCount() != totalNum);
				pullLv.setPullLoadEnabled(mAdapter.getCount() != totalNum);
				// The empty-list toast is shown only for type 0.
				if(mAdapter.getCount() == 0 && getArguments().getInt("type") == 0 ){
					ToastManager.show(fa,"暂无数据");
				}
			}else{
				ToastManager.showShort(fa,JSONManager.getMsg(jsonObject));
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the status box is given this listener, so this is a retry of the current page.
		sendRequest();
	}

	class PackageListAdapter extends BaseListAdapter<PackageEntity> {

		public PackageListAdapter(Context context, List<PackageEntity> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and their child views are fetched through ViewHolderUtil.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_package, parent,false);
			}
			PackageEntity entity = list.get(position);
			TextView tvType = ViewHolderUtil.get(convertView, R.id.tvType);
			TextView tvAmount = ViewHolderUtil.get(convertView, R.id.tvAmount);
            TextView tvTime = ViewHolderUtil.get(convertView, R.id.tvTime);
			TextView summary = ViewHolderUtil.get(convertView, R.id.summary);
			// rule_type values 1, 2 and 3 select the registration, referral and wealth-management
			// red packet labels.
			switch (entity.rule_type){
				case 1:
                    tvType.setText("注册红包");
					break;
				case 2:
					tvType.setText("推荐红包");
					break;
				case 3:
					tvType.setText("理财红包");
					break;
			}
            tvAmount.setText(entity.packets_amount+"元");
            // The gift date shows only the day part of time, formatted as yyyy-MM-dd.
            tvTime.setText("赠送日期："+StringManager.getTime("yyyy-MM-dd",entity.time.getTime()));
			summary.setText("备注："+entity.summary);
			return convertView;
		}
	}

	/**
	 * Filled by fastjson from the response's list array, so the field names must match the
	 * response keys.
	 */
	static class PackageEntity {
		public String packets_amount;
		// 红包规则类型
		public int rule_type;
		public OptTime time;
		public String summary;
	}

}

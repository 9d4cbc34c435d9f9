/*
 * Shows the current user's borrow records as a paged pull-to-refresh list and opens a detail
 * screen when a row is tapped. Pull-down resets to page 1, pull-up advances the page, and a tap on
 * the status box re-sends the current page; all three go through sendRequest. The response
 * listener reads the shared mCurrpage when the reply arrives: it replaces the rows on page 1 and
 * appends them on any other page, then turns pull-up loading on or off. mCurrpage must therefore
 * be set before sendRequest is called.
 */
package com.quanotix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.adapter.BaseListAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.utils.ViewHolderUtil;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShortBorrowFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{
	PullToRefreshListView pullLv;
	LoadStatusBox loadStatusBox;
	private ShortBillBorrowAdapter mAdapter;
	/**
	 * One-based page number sent as currPage; the response listener reads it again to choose
	 * between replacing and appending rows.
	 */
	private int mCurrpage=1;
	@Override
	protected int getContentRes() {
		return R.layout.ly_short_bill;
	}
	@Override
	protected void initViewOrData() {
		super.initViewOrData();
		pullLv=(PullToRefreshListView) mContentView.findViewById(R.id.pullLv);
		loadStatusBox=(LoadStatusBox) mContentView.findViewById(R.id.loadStatusBox);
		pullLv.setOnRefreshListener(this);
		pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
		// The layout is shared with ShortFinanceFragment, which uses the search row, so it is
		// hidden here rather than removed from the layout.
		mContentView.findViewById(R.id.lySearch).setVisibility(View.GONE);
		initListView(pullLv.getRefreshableView());
		// The adapter starts empty, and rows arrive only through _listener.
		mAdapter=new ShortBillBorrowAdapter(fa, new ArrayList<ShortBillBorrowEntity>());
		pullLv.getRefreshableView().setAdapter(mAdapter);
		loadStatusBox.setOnClickListener(this);
		// The loading state stays until loadStatusBox.success() is called in the response
		// listener.
		loadStatusBox.loading();
	}
	void initListView(ListView listView) {
		// 去除下滑黄色
	    listView.setSelector(new ColorDrawable());
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(getResources()
				.getColor(R.color.app_bg_f6)));
		listView.setDividerHeight(getResources().getDimensionPixelOffset(
				R.dimen.dp_10));
		listView.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// This listener is registered only on loadStatusBox, so a tap re-sends the request for
		// whatever page mCurrpage holds.
		sendRequest();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage=1;
		sendRequest();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request, so the listener sees a page other than 1 and
		// appends instead of clearing.
		mCurrpage++;
		sendRequest();
	}
	
	void sendRequest(){
		Map<String, String> _map = DataHandler.getNewParameters("182");
		// User.getUser() is dereferenced directly, so a user must be set before any request is
		// sent.
		_map.put("sign", User.getUser().getId());
		_map.put("currPage", mCurrpage+"");
		// Failures go to the handler built by DataHandler.getEor, which is given the status box
		// and list.
		JsonObjectRequest _request=new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, DataHandler.getEor(fa, loadStatusBox, pullLv));
		MySingleton.getInstance(fa).addToRequestQueue(_request);
	}
	Response.Listener<JSONObject> _listener=new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Both calls come before the error check, so the loading and pull states are ended on
			// both branches.
			loadStatusBox.success();
			pullLv.setPullCompletedAndDate(true);
			if(JSONManager.getError(response)==-1){
				int totalNum=response.optInt("totalNum");
				// Only page 1 clears the old rows. A pull-down therefore replaces the list, and
				// later pages add to it.
				if(mCurrpage==1){
					mAdapter.clearAdapter();
				}
				List<ShortBillBorrowEntity> data = JSON.parseArray(response.optString("list"),ShortBillBorrowEntity.class);
				mAdapter.addData(data);
				// More pages are assumed while the row count is below totalNum. With totalNum 25,
				// counts of 10 and 20 keep pull-up enabled, and 25 or more disable it.
				pullLv.setHasMoreData(mAdapter.getCount()<totalNum);
				pullLv.setPullLoadEnabled(mAdapter.getCount()<totalNum);
				// The check runs after appending, so the toast appears only when the whole list is
				// empty, not when a later page is empty.
				if(mAdapter.getCount()==0){
					ToastManager.show(fa, "暂无数据");
				}
			}else{
				ToastManager.showShort(fa, JSONManager.getMsg(response));
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tapped row's position indexes the adapter data directly. Its id is passed as bidId
		// under the company-short finance type.
		ShortBillBorrowEntity entity = mAdapter.getData().get(position);
		Map<String, Object> _map=new HashMap<String, Object>();
		_map.put("finance_type", FinanceDetailsActivity.TYPE_COMPANY_SHORT);
		_map.put("title", "企业融资理财");
		_map.put("bidId", entity.id);
		UIManager.switcher(fa, FinanceDetailsActivity.class,_map);
	}
	/**
	 * Convert views are reused, and ViewHolderUtil.get looks up each child view on the reused row.
	 */
	class ShortBillBorrowAdapter extends BaseListAdapter<ShortBillBorrowEntity>{

		public ShortBillBorrowAdapter(Context mContext,
				List<ShortBillBorrowEntity> list) {
			super(mContext, list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.item_short_borrow, parent,false);
			}
			TextView tvTitle=ViewHolderUtil.get(convertView, R.id.tvTitle);
			TextView tvNo = ViewHolderUtil.get(convertView, R.id.tvNo);
			TextView tvApr=ViewHolderUtil.get(convertView, R.id.tvApr);
			TextView tvYTJE=ViewHolderUtil.get(convertView, R.id.tvYTJE);
			TextView tvDHLX=ViewHolderUtil.get(convertView, R.id.tvDHLX);
			TextView tvYJLX=ViewHolderUtil.get(convertView, R.id.tvYJLX);
			TextView tvYHLX=ViewHolderUtil.get(convertView, R.id.tvYHLX);
			ShortBillBorrowEntity shortBillEntity = list.get(position);
			tvTitle.setText(shortBillEntity.title);
			// The rate is shown with one decimal place; for example, apr 7.56 is shown as 7.6%.
			tvApr.setText("年化利率："+String.format("%.1f",shortBillEntity.apr)+"%");
			tvNo.setText("编号：J"+shortBillEntity.id);
			tvYTJE.setText("已投金额："+StringManager.getDotDecimalFormat(shortBillEntity.has_invested_amount));
			tvDHLX.setText("待还利息："+StringManager.getDotDecimalFormat(shortBillEntity.waitPayInterest));
			tvYJLX.setText("已计利息："+StringManager.getDotDecimalFormat(shortBillEntity.sumInterest));
			// Paid interest is derived rather than read from the JSON. With sumInterest 120.5 and
			// waitPayInterest 20.5, the row shows 100.
			tvYHLX.setText("已还利息："+StringManager.getDotDecimalFormat(shortBillEntity.sumInterest-shortBillEntity.waitPayInterest));
			return convertView;
		}
		
	}
	/**
	 * fastjson fills these public fields from each item of the response's list array, so the field
	 * names must match the JSON keys. The class is static, so it can be constructed without a
	 * fragment instance.
	 */
	static class ShortBillBorrowEntity{
		public String id;
		public String title;
		public double apr;
		public double has_invested_amount;
		public double sumInterest;
		public double waitPayInterest;
	}

}

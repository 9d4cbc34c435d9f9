/*
 * Shows a paged, filterable pull-to-refresh list of finance records and opens a detail screen when
 * a row is tapped. Each request carries the spinner's selected index as status, the search box
 * text as keyword, and the current page. A change of spinner selection, or a pause in typing,
 * restarts from page 1. The isInit flag ignores spinner callbacks until the first response
 * arrives, and mHandler debounces typing. As in the borrow list, the response listener reads the
 * shared mCurrpage to decide whether to replace or append rows.
 */
package com.quanotix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.adapter.BaseListAdapter;
import com.quanotix.adapter.CusBillAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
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

public class ShortFinanceFragment extends BaseFragment implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{
	/**
	 * Filled by ShortFinanceFragment$$ViewBinder; initViewOrData dereferences spinner and
	 * edtSearch, so binding has to happen before it runs.
	 */
	@Bind(R.id.spinner)
	Spinner spinner;
	@Bind(R.id.edtSearch)
	EditText edtSearch;
	PullToRefreshListView pullLv;
	LoadStatusBox loadStatusBox;
	private int mCurrpage=1;
	private ShortBillFinanceAdapter mAdapter;
	/**
	 * Stays true until the first response of any kind. While it is true, spinner selection
	 * callbacks do not refresh, since a Spinner reports its initial selection once it is laid out.
	 */
	private boolean isInit=true;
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
		initListView(pullLv.getRefreshableView());
		// The order of entries matters, because the selected position (0, 1 or 2) is sent as the
		// status parameter.
		List<String> _statusList = new ArrayList<String>();
		_statusList.add("投资中");
		_statusList.add("退出审核中");
		_statusList.add("已退出");
		spinner.setAdapter(new CusBillAdapter(fa, _statusList));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				if(!isInit){
					onPullDownToRefresh(pullLv);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Debounce: refresh 2 seconds after the last keystroke
				mHandler.removeMessages(0);
				// Typing three characters quickly removes the pending message on each keystroke,
				// so only one page-1 refresh runs, two seconds after the last one.
				mHandler.sendEmptyMessageDelayed(0, 2000);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mAdapter=new ShortBillFinanceAdapter(fa, new ArrayList<ShortFinanceFragment.ShortBillFinanceEntity>());
		pullLv.getRefreshableView().setAdapter(mAdapter);
		loadStatusBox.setOnClickListener(this);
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
		sendRequest();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage=1;
		sendRequest();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrpage++;
		sendRequest();
	}
	
	void sendRequest(){
		Map<String, String> _map = DataHandler.getNewParameters("181");
		_map.put("sign", User.getUser().getId());
		// The status is the spinner's index, not its label; selecting the third entry sends "2".
		_map.put("status", spinner.getSelectedItemPosition()+"");
		// The raw text is sent, so an empty box sends an empty keyword.
		_map.put("keyword", edtSearch.getText().toString());
		_map.put("currPage", mCurrpage+"");
		JsonObjectRequest _request=new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, DataHandler.getEor(fa, loadStatusBox, pullLv));
		// The tag groups these requests under "BaseFragment" in the Volley queue; the borrow list
		// leaves its requests untagged.
		_request.setTag("BaseFragment");
		MySingleton.getInstance(fa).addToRequestQueue(_request);
	}
	Response.Listener<JSONObject> _listener=new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Cleared on success and error alike, so after the first reply spinner changes trigger
			// refreshes.
			isInit=false;
			loadStatusBox.success();
			pullLv.setPullCompletedAndDate(true);
			if(JSONManager.getError(response)==-1){
				int totalNum=response.optInt("totalNum");
				if(mCurrpage==1){
					mAdapter.clearAdapter();
				}
				List<ShortBillFinanceEntity> data = JSON.parseArray(response.optString("list"),ShortBillFinanceEntity.class);
				mAdapter.addData(data);
				// Pull-up stays enabled while the row count differs from totalNum. With totalNum
				// 25, a count of 20 keeps it enabled and 25 disables it.
				pullLv.setHasMoreData(mAdapter.getCount()!=totalNum);
				pullLv.setPullLoadEnabled(mAdapter.getCount()!=totalNum);
				if(mAdapter.getCount()==0&&!isInit){
					ToastManager.show(fa, "暂无数据");
				}
			}else{
				ToastManager.showShort(fa, JSONManager.getMsg(response));
			}
		}
	};
	/**
	 * Built with the no-argument constructor, the handler runs on the thread that constructs the
	 * fragment. Any message it receives triggers a page-1 refresh, and only what 0 is ever sent.
	 */
	private Handler mHandler=new Handler(){public void handleMessage(android.os.Message msg) {
		onPullDownToRefresh(pullLv);
	};
	
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Unlike the borrow list, the detail screen gets short_bid_id as bidId.
		ShortBillFinanceEntity entity = mAdapter.getData().get(position);
		Map<String, Object> _map=new HashMap<String, Object>();
		_map.put("finance_type", FinanceDetailsActivity.TYPE_COMPANY_SHORT);
		_map.put("title", "企业融资理财");
		_map.put("bidId", entity.short_bid_id);
		UIManager.switcher(fa, FinanceDetailsActivity.class,_map);
	}
	/**
	 * Reuses convert views and fills only the title, rate and loan number.
	 */
	class ShortBillFinanceAdapter extends BaseListAdapter<ShortBillFinanceEntity>{

		public ShortBillFinanceAdapter(Context mContext,
				List<ShortBillFinanceEntity> list) {
			super(mContext, list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.item_short_finance, parent,false);
			}
			TextView tvTitle=ViewHolderUtil.get(convertView, R.id.tvTitle);
			TextView tvApr=ViewHolderUtil.get(convertView, R.id.tvApr);
			TextView tvNo=ViewHolderUtil.get(convertView, R.id.tvNo);
			ShortBillFinanceEntity shortBillEntity = list.get(position);
			tvTitle.setText(shortBillEntity.title);
			tvApr.setText("年化利率："+String.format("%.1f",shortBillEntity.apr)+"%");
			// The loan number is shown as the letter J followed by short_bid_id.
			tvNo.setText("借款编号：J"+shortBillEntity.short_bid_id);
			return convertView;
		}
		
	}
	/**
	 * fastjson fills these public fields by matching the JSON key names of each list item.
	 */
	static class ShortBillFinanceEntity{
		public String short_bid_id;
		public String title;
		public double apr;
	}
}

/*
 * Shows a two-tab pager of fund records, with income on the first tab and expenses on the second,
 * and each tab holds its own pull-to-refresh list. A pull-down sets that tab's refresh flag and
 * resets its page to 1, while a pull-up keeps the page and clears the flag. requestData sends the
 * list request for the chosen tab, and the result comes back to that tab's Handler. The Handler
 * parses the page, inserts a null row wherever the year or month changes, and stores the header
 * text in a map keyed by that row's index. FundsAdapter reads the same list and map, so it draws
 * null rows as month headers. The lists and adapters are created in instantiateItem, so the
 * Handlers depend on it having run first.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FundsRecords;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录ViewPager适配器
 *
 */
public class DealRecordPageAdapter extends PagerAdapter implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	// 请求队列
	private RequestQueue requen;
	// 上下文
	private Context context;
	// 转换器
	private LayoutInflater layout;
	// 下拉刷新列表
	private PullToRefreshListView[] listView;

	// 收入记录&支出记录
	private List<FundsRecords> incomeData, expenseData;
	/**
	 * Each adapter holds a reference to the matching data list and group map, so the Handlers
	 * change what the adapters show by editing those collections directly.
	 */
	private FundsAdapter incomeAdapter, expenseAdapter;
	// 分组信息
	private Map<Integer, String> incomeGroup, expenseGroup;

	// 当前第几页
	private int[] currPage;
	/**
	 * One flag a tab (index = the pull view's id - 1): pull-down sets it and pull-up clears it. That
	 * tab's next response then decides whether to clear before appending.
	 */
	private boolean[] refresh = new boolean[2];

	/**
	 * currPage starts at 1 for both tabs, and both list views stay null until instantiateItem
	 * builds them.
	 */
	public DealRecordPageAdapter(Context mContext, RequestQueue requen) {
		this.context = mContext;
		layout = LayoutInflater.from(context);
		this.requen = requen;
		listView = new PullToRefreshListView[2];
		currPage = new int[]{1, 1};
	}

	/**
	 * Position 0 is the income tab and position 1 is the expense tab, matching indexes 0 and 1 of
	 * every array in this class.
	 */
	public CharSequence getPageTitle(int position) {
		return position == 0 ? "收入" : "支出";
	}

	public int getCount() {
		return 2;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		listView[position] = new PullToRefreshListView(context);
		PullToRefreshListView tarView = listView[position];
		tarView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ListView list = ListViewUtils.getListView(tarView, false, context);
		if (position == 0) {
			incomeGroup = new HashMap<Integer, String>();
			incomeData = new ArrayList<FundsRecords>();
			incomeAdapter = new FundsAdapter(context, incomeData, incomeGroup);
			list.setAdapter(incomeAdapter);
		} else {
			expenseGroup = new HashMap<Integer, String>();
			expenseData = new ArrayList<FundsRecords>();
			expenseAdapter = new FundsAdapter(context, expenseData, expenseGroup);
			list.setAdapter(expenseAdapter);
		}
		// Ids 1 and 2 are how the refresh callbacks tell the tabs apart, and id minus 1 gives the
		// index into refresh and currPage.
		list.setId(1 + position);
		tarView.setId(1 + position);
		tarView.setOnRefreshListener(this);
		container.addView(tarView);
		// Starts the tab's first refresh; until a response arrives, the newly created data list
		// and group map stay empty.
		tarView.doPullRefreshing(false, 500);
		
		return tarView;
	}
	
	/** 请求数据 */
	private void requestData(boolean income)
	{
		// The base parameters come from DataHandler; the page set on the next line is the income
		// page, and the expense branch overwrites it below.
		Map<String, String> mp = DataHandler.getNewParameters("97");
		
		mp.put("currPage", "" + currPage[0]);
		Handler hand;
		if(income)
		{
			hand = financeHand;
			// The purpose value selects the record kind: 6 for income and 7 for expenses.
			mp.put("purpose", "6");
		}else{
			mp.put("purpose", "7");
			hand = borrowHand;
			mp.put("currPage", "" + currPage[1]);
		}
		mp.put("id", "" + ComAsk.getUser(context).getId());
		
		DataHandler.sendListRequest(requen, mp, context, hand);
	}
	
	/** 收入记录 */
	private Handler financeHand = new Handler(){
		// Handles the income response: a status of 200 means success and obj holds the JSON. On a
		// first pull-down the old rows are cleared before the new page is merged in.
		public void handleMessage(Message msg){
			try{
				if(msg.what == 200)
				{
					JSONObject job = (JSONObject) msg.obj;
					if(refresh[0])incomeData.clear();
					List<FundsRecords> list = JSON.parseArray(job.getJSONObject("page")
									.getJSONArray("page").toString(), FundsRecords.class);
					//填充数据
					if(list.size() > 0)
					{
						Calendar cal = Calendar.getInstance();
						int y = -1, m = -1;
						// When appending, the month of the last existing row is used as the
						// starting point, so a page that continues the same month adds no second
						// header; that last row is a record, because every header is followed by
						// one.
						if(incomeData.size() != 0)
						{
							cal.setTimeInMillis(incomeData.get(incomeData.size() - 1).getTime().getTime());
							y = cal.get(Calendar.YEAR);
							m = cal.get(Calendar.MONTH) + 1;
						}
						
						for(int i = 0; i < list.size(); i ++)
						{
							cal.setTimeInMillis(list.get(i).getTime().getTime());
							int _y = cal.get(Calendar.YEAR);
							int _m = cal.get(Calendar.MONTH) + 1;
							// Example: the last row is from month 3 and the new page holds items
							// from months 3 and 4. The month 3 item is appended directly. The
							// month 4 item first puts that year with "4月" into the map at the
							// current size, then adds the null header, then adds the item.
							if(_y != y || _m != m)
							{
								y = _y;
								m = _m;
								incomeGroup.put(incomeData.size(), _y + "年" + _m + "月");
								incomeData.add(null);
							}
							incomeData.add(list.get(i));
						}
						// The page number advances only when the response held records, so an
						// empty page asks for the same page again next time.
						currPage[0] ++;
					}
					int total = job.getJSONObject("page").getInt("totalCount");
					// Headers are nulls, so they are subtracted before comparing with totalCount.
					// For example, 23 rows with 3 headers give 20 records; if totalCount is 20,
					// pull-up is turned off.
					if(total <= incomeData.size() - Collections.frequency(incomeData, null))listView[0].setHasMoreData(false);
					
					incomeAdapter.notifyDataSetChanged();
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			
			// These run for every message, including failures and parse errors, so the pull
			// indicators stop either way.
			listView[0].setLastUpdatedLabel(Utils.getCurDate());
			listView[0].onPullDownRefreshComplete();
			listView[0].onPullUpRefreshComplete();
			
		}
	};
	
	/** 支出记录 */
	private Handler borrowHand = new Handler(){
		// Mirrors financeHand for the expense tab, using index 1 of refresh, currPage and
		// listView.
		public void handleMessage(Message msg){
			try{
				if(msg.what == 200)
				{
					JSONObject job = (JSONObject) msg.obj;
					if(refresh[1])expenseData.clear();
					
					List<FundsRecords> list = JSON.parseArray(job.getJSONObject("page")
									.getJSONArray("page").toString(), FundsRecords.class);
					
					//填充数据
					if(list.size() > 0)
					{
						Calendar cal = Calendar.getInstance();
						int y = -1, m = -1;
						if(expenseData.size() != 0)
						{
							cal.setTimeInMillis(expenseData.get(expenseData.size() - 1).getTime().getTime());
							y = cal.get(Calendar.YEAR);
							m = cal.get(Calendar.MONTH) + 1;
						}
						
						for(int i = 0; i < list.size(); i ++)
						{
							cal.setTimeInMillis(list.get(i).getTime().getTime());
							int _y = cal.get(Calendar.YEAR);
							int _m = cal.get(Calendar.MONTH) + 1;
							if(_y != y || _m != m)
							{
								y = _y;
								m = _m;
								expenseGroup.put(expenseData.size(), _y + "年" + _m + "月");
								expenseData.add(null);
							}
							expenseData.add(list.get(i));
						}
						currPage[1] ++;
					}	
					int total = job.getJSONObject("page").getInt("totalCount");
					if(total <= expenseData.size() - Collections.frequency(expenseData, null))listView[1].setHasMoreData(false);
					
					expenseAdapter.notifyDataSetChanged();
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			listView[1].setLastUpdatedLabel(Utils.getCurDate());
			listView[1].onPullDownRefreshComplete();
			listView[1].onPullUpRefreshComplete();
		}
	};
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Marks this response as a full reload, so the Handler clears the old rows before adding
		// the new ones.
		refresh[refreshView.getId() - 1] = true;
		if(refreshView.getId() == 1)
		{
			currPage[0] = 1;
			requestData(true);
		}else{
			currPage[1] = 1;
			requestData(false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up keeps the current page number, and the Handler appends to the existing rows.
		refresh[refreshView.getId() - 1] = false;
		if(refreshView.getId() == 1)
		{
			requestData(true);
		}else requestData(false);
	}

	/**
	 * Lists fund rows in which a null entry is a month header whose text is groupData at the same
	 * position; the list and map are shared with the outer Handlers.
	 */
	private class FundsAdapter extends BaseAdapter
	{
		private Context context;
		private List<FundsRecords> data;
		private LayoutInflater layout;
		private String[] mTypes;
		
		private SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
		private SimpleDateFormat longFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		
		private Map<Integer, String> groupData;
		
		public FundsAdapter(Context ct, List<FundsRecords> data, Map<Integer, String> group)
		{
			this.context = ct;
			this.data = data;
			this.groupData = group;
			layout = LayoutInflater.from(ct);
			mTypes = ct.getResources().getStringArray(R.array.transaction_type);
		}
		
		public void clear()
		{
			data.clear();
		}
		
		public void addAll(List<FundsRecords> list)
		{
			data.addAll(list);
		}
		
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public FundsRecords getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Header rows cannot be clicked.
			return getItem(position) != null;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Header views are built fresh and carry no tag, which is why the record branch below
			// inflates again when it receives a tagless recycled view.
			if(data.get(position) == null)
			{
				LinearLayout line = new LinearLayout(context);
				line.setLayoutParams(new AbsListView.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, 
										ViewGroup.LayoutParams.WRAP_CONTENT));
				line.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
				line.setPadding(12, 12, 0, 12);
				TextView text = new TextView(context);
				text.setText(groupData.get(position));
				line.addView(text);
				v = line;
			}else
			{
				ViewHolder vh; 
				if(v == null || v.getTag() == null)
				{
					v = layout.inflate(R.layout.funds_record_list1, null);
					vh = new ViewHolder();
					vh.topAction = (TextView)v.findViewById(R.id.funds_action);
					vh.topNumber = (TextView)v.findViewById(R.id.funds_number);
					vh.topDate = (TextView)v.findViewById(R.id.funds_date);
					
					v.setTag(vh);
				}else vh = (ViewHolder) v.getTag();
				
				FundsRecords fd = getItem(position);
				vh.topAction.setText("" + fd.getName());
				// Rows with type 2 or 3 get a minus sign and other types get a plus: for type 1,
				// |1−2.5| = 1.5 > 1 gives "+", and for type 3, 0.5 gives "-".
				vh.topNumber.setText((Math.abs(fd.getType() - 2.5) > 1 ? "+" : "-") + "￥"
									+ T.parseDouble(fd.getAmount()));
				// Records show month-day and time only, so the year appears in the month header
				// alone.
				vh.topDate.setText(longFormat.format(new Date(fd.getTime().getTime())));
			}
			
			return v;
		}
		
	}
	
	private class ViewHolder{
		TextView topAction;
		TextView topNumber;
		TextView topDate;
	}
}

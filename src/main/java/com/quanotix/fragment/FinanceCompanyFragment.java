/*
 * Shows a paged, pull-to-refresh list of finance entries for one category, with an HTML
 * description in a WebView header above the list. The category is the "type" argument plus 4, and
 * that value is used for the request, the adapter, EventBus matching and the details screen.
 * Pulling down resets to page 1 and pulling up moves to the next page, and both go through
 * sendRequest. Its Volley response listener fills the adapter and the header. The fragment is
 * registered on the EventBus from onCreate to onDestroy, so a matching BusBid reloads page 1.
 * initViewOrData must run before any response arrives, because the listener uses the views it
 * creates.
 */
package com.quanotix.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.FinanceDetailsActivity;
import com.quanotix.adapter.FinanceNormalAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BusBid;
import com.quanotix.entity.FinanceBaseEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.L;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FinanceCompanyFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{

	/**
	 * HTML_HEAD and HTML_END wrap the server's description so the WebView receives a complete
	 * document declared as UTF-8.
	 */
	private static final String HTML_HEAD = "<!DOCTYPE html>\n"
    		+ "<html>\n"
    		+ "<head>\n"
    		+ "<meta charset=\"UTF-8\">\n"
    		+ "<title></title>\n"
    		+ "</head>\n"
    		+ "<body>";

    private static final String HTML_END = "</body>\n"
    					+ "</html>";
    LoadStatusBox loadStatusBox;
    PullToRefreshListView pullLv;
    private WebView tv_des;
    private FinanceNormalAdapter mAdapter;
    /**
     * One-based page number sent as currPage. Pull-down resets it to 1 and pull-up increments it.
     */
    private int mCurrpage=1;
    /**
     * Stays true until the first response arrives. It is used to suppress the empty-list toast on
     * the first load when type is not 0.
     */
    private boolean isInit=true;
    @Bind(R.id.lyTop)
    RelativeLayout lyTop;

    /**
     * Stores type in the arguments. Every other method reads it through getArguments(), so
     * instances must come from this factory or those reads would fail on null arguments.
     */
    public static FinanceCompanyFragment getInstance(int type){
    	FinanceCompanyFragment _f=new FinanceCompanyFragment();
    	Bundle _data=new Bundle();
    	_data.putInt("type", type);
    	_f.setArguments(_data);
    	return _f;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus calls this on the main thread. The reload happens only when the event type equals
	 * type+4, so a fragment with type 1 reacts to a BusBid of type 5.
	 */
	public void onEventMainThread(BusBid busBid){
		if(getArguments().getInt("type")+4==busBid.type){
			onPullDownToRefresh(pullLv);
		}
	}
    @Override
    protected int getContentRes() {
    	return R.layout.fragment_knowledge;
    }
    @Override
    protected void initViewOrData() {
    	super.initViewOrData();
    	pullLv=(PullToRefreshListView)mContentView.findViewById(R.id.pullLv);
    	loadStatusBox=(LoadStatusBox)mContentView.findViewById(R.id.loadStatusBox);
    	pullLv.setOnRefreshListener(this);
    	pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
    	initListView(pullLv.getRefreshableView());
    	// The binding sets lyTop, and it stays hidden for this screen.
    	lyTop.setVisibility(View.GONE);
    	View headView=View.inflate(fa, R.layout.head_view_financial_company, null);
        tv_des=(WebView)headView.findViewById(R.id.tv_des);
        // The client loads each clicked URL itself and returns true, so links open inside this
        // header WebView instead of being passed to another app.
        tv_des.setWebViewClient(new WebViewClient(){
        	 @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // 在此处拦截url
                 view.loadUrl(url);

                 return true;
             }
             @Override
             public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
             }
             @Override
             public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	 super.onPageStarted(view, url, favicon);
            	 Log.e("onPageStarted", url);
             }

        });
    	// The header is added as non-selectable, so it takes no clicks. It still shifts positions
    	// by one, which is why onItemClick reads items through the ListView and not from adapter
    	// indexes.
    	pullLv.getRefreshableView().addHeaderView(headView, null, false);
    	mAdapter=new FinanceNormalAdapter(fa, new ArrayList<FinanceBaseEntity>());
    	mAdapter.setInitData("中小企业财富管理", getArguments().getInt("type")+4);
    	pullLv.getRefreshableView().setAdapter(mAdapter);

    	// The tag holds the raw type, which the response logs. Tapping the box calls onClick,
    	// which retries the request. loading() only shows the loading state; nothing is sent here.
    	loadStatusBox.setTag(getArguments().getInt("type"));
    	loadStatusBox.setOnClickListener(this);
    	loadStatusBox.loading();
    }
    @Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Page 1 makes the response clear the adapter before adding rows.
		mCurrpage=1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is incremented before the request, and the response appends to the existing
		// rows.
		mCurrpage++;
		sendRequest();
	}

    void initListView(ListView lv){
    	lv.setSelector(new ColorDrawable());  //背景色透明
    	lv.setCacheColorHint(Color.TRANSPARENT);  //防止拖动时的黑色背景
    	lv.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg_f6)));
    	lv.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.dp_10));
    	lv.setOnItemClickListener(this);
    }
    /**
     * Adds type+4 and the current page to the base parameters. For example, type 0 on page 3 sends
     * type "4" and currPage "3". The request goes on the shared MySingleton queue, and failures go
     * to DataHandler's error listener with the status box and the list.
     */
    void sendRequest(){
    	Map<String, String> _map=DataHandler.getNewParameters("180");
    	_map.put("type", (getArguments().getInt("type")+4)+"");
    	_map.put("currPage", mCurrpage+"");
    	JsonObjectRequest request=new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, DataHandler.getEor(fa, loadStatusBox, pullLv));
    	MySingleton.getInstance(fa).addToRequestQueue(request);
    }
    Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {
    	@Override
    	public void onResponse(JSONObject jsonObject) {
    		// isInit is read before it is cleared, so the empty-list check below knows whether
    		// this was the first response.
    		boolean firstLoad=isInit;
    		isInit=false;
    		// The loading state and pull spinner are finished before the error check, so an error
    		// response also ends them.
    		loadStatusBox.success();
    		L.d(loadStatusBox.getTag().toString());
    		pullLv.setPullCompletedAndDate(true);
    		// An error value of -1 means success. Any other value shows the server's message and
    		// leaves the list unchanged.
    		if(JSONManager.getError(jsonObject)!=-1){
    			ToastManager.showShort(fa, JSONManager.getMsg(jsonObject));
    			return;
    		}
    		int totalNum=jsonObject.optInt("totalNum"); //记录总数
    		// Page 1 replaces the contents, and later pages are appended.
    		if(mCurrpage==1)
    			mAdapter.clearAdapter();
			mAdapter.addData(JSON.parseArray(jsonObject.optString("list"), FinanceBaseEntity.class));
    		// Loading more is allowed while the count differs from totalNum. For example, 25
    		// loaded rows with a totalNum of 25 turns pull-up off.
    		pullLv.setHasMoreData(mAdapter.getCount() != totalNum);
    		pullLv.setPullLoadEnabled(mAdapter.getCount() != totalNum);
    		// For type 0 the toast appears on any empty result. For other types it appears only
    		// after the first load.
    		if(mAdapter.getCount()==0&&(getArguments().getInt("type")==0||!firstLoad))
        		ToastManager.show(fa, "暂无数据");
    		String desc=jsonObject.optString("prodDesc");
            // The description is reloaded on every response, including later pages.
            tv_des.loadDataWithBaseURL(null, HTML_HEAD + desc + HTML_END, "text/html" ,"UTF-8",null);
    	}
    };
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Users who are not logged in get the login dialog, and nothing opens.
		if(!User.isLogin()){
			UIManager.getLoginDialog(fa, R.string.please_login);
			return;
		}
		// getItemAtPosition on the ListView accounts for the header row when mapping the position.
		FinanceBaseEntity entity=(FinanceBaseEntity) parent.getItemAtPosition(position);
		Map<String, Object> _map=new HashMap<>();
		_map.put("finance_type", getArguments().getInt("type")+4);
		_map.put("title", "中小企业财富管理");
		_map.put("bidId", entity.id);
		// True only when type is 0 and the entry's is_limits_max is false.
		_map.put("hasNoLimit", !entity.is_limits_max&&getArguments().getInt("type")==0);
		UIManager.switcher(fa, FinanceDetailsActivity.class, _map);
	}
	@Override
	public void onClick(View v) {
		// This is the retry from loadStatusBox. It reuses the current mCurrpage rather than
		// resetting it.
		sendRequest();
	}
}

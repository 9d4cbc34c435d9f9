/*
 * Shows a paged list of finance products of the type and title given by the launching intent, and
 * opens the detail screen for a tapped product once the user is logged in. sendRequest builds a
 * query from mCurrpage and the intent's finance_type. Its response listener either replaces the
 * rows (page 1) or appends them, and sets whether loading more is allowed. Pull-down resets the
 * page, pull-up advances it, and a click on the status box or a BusBid event also sends a request.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.quanotix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.adapter.FinanceNormalAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BusBid;
import com.quanotix.entity.FinanceBaseEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.TitleManager;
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

/**
 * 金融产品
 */
public class FinanceListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.loadStatusBox)
    LoadStatusBox loadStatusBox;
    @Bind(R.id.pullLv)
    PullToRefreshListView pullLv;

    private FinanceNormalAdapter mAdapter;
    private int mCurrpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for whatever the base
        // class does during creation.
        setContentView(R.layout.activity_finance_list);
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread receive BusBid events until onDestroy unregisters
        // this activity.
        EventBus.getDefault().register(this);
        TitleManager.showTitle(this, null, getIntent().getStringExtra("title"), true, 0, R.string.back, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any BusBid posted on the bus reloads the list from page one, delivered on the main thread.
     */
    public void onEventMainThread(BusBid busBid) {
        onPullDownToRefresh(pullLv);
    }


    @Override
    protected void init() {
        super.init();
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
        initListView(pullLv.getRefreshableView());
        // The adapter starts with an empty list; rows arrive only through _listener.
        mAdapter = new FinanceNormalAdapter(fa, new ArrayList<FinanceBaseEntity>());
        // finance_type defaults to TYPE_QQ here, in sendRequest and in onItemClick. The three defaults
        // must stay the same.
        mAdapter.setInitData(getIntent().getStringExtra("title"), getIntent().getIntExtra("finance_type", FinanceDetailsActivity.TYPE_QQ));
        pullLv.getRefreshableView().setAdapter(mAdapter);
        // The box stays in loading state until a response arrives; clicking it (bound to click)
        // sends the request.
        loadStatusBox.loading();
    }

    void initListView(ListView lv) {
        // An empty ColorDrawable as selector removes the pressed-row highlight, and the divider
        // becomes a dp_10 gap in the app background colour.
        lv.setSelector(new ColorDrawable());
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg_f6)));
        lv.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        lv.setOnItemClickListener(this);
    }

    @OnClick(R.id.loadStatusBox)
    void click(View v) {
        switch (v.getId()) {
            case R.id.loadStatusBox:
                sendRequest();
                break;
        }
    }

    /**
     * The page number is read from mCurrpage when the request is built, so the pull handlers must
     * update it before calling this.
     */
    void sendRequest() {
        Map<String, String> _map = DataHandler.getNewParameters("180");
        _map.put("type", "" + getIntent().getIntExtra("finance_type", FinanceDetailsActivity.TYPE_QQ));
        _map.put("currPage", "" + mCurrpage);
        JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, DataHandler.getEor(fa, loadStatusBox, pullLv));
        MySingleton.getInstance(fa).addToRequestQueue(request);
    }


    Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            loadStatusBox.success();
            pullLv.setPullCompletedAndDate(true);
            // A getError result of -1 is the success case; any other value only shows the server's
            // message and leaves the rows unchanged.
            if (JSONManager.getError(jsonObject) == -1) {
                int totalNum = jsonObject.optInt("totalNum");
                // Page 1 replaces the rows and later pages append to them.
                if (mCurrpage == 1) {
                    mAdapter.clearAdapter();
                }
                mAdapter.addData(JSON.parseArray(jsonObject.optString("list"), FinanceBaseEntity.class));
                // Loading more stays on while the row count differs from totalNum: with totalNum
                // 25 and ten rows per page, counts 10 and 20 keep it on, and 25 turns it off.
                pullLv.setHasMoreData(mAdapter.getCount() != totalNum);
                pullLv.setPullLoadEnabled(mAdapter.getCount() != totalNum);
                if (mAdapter.getCount() == 0) {
                    ToastManager.show(fa, "暂无数据");
                }
            } else {
                ToastManager.showShort(fa, JSONManager.getMsg(jsonObject));
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrpage = 1;
        sendRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request is sent.
        mCurrpage += 1;
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!User.isLogin()) {
            UIManager.getLoginDialog(fa, R.string.please_login);
        } else {
            // The tapped position is used directly as an index into the adapter's data.
            FinanceBaseEntity entity = mAdapter.getData().get(position);
            Map<String, Object> _map = new HashMap<String, Object>();
            // The detail screen gets the same type and title extras as this list, plus the
            // product's id as bidId.
            _map.put("finance_type", getIntent().getIntExtra("finance_type", FinanceDetailsActivity.TYPE_QQ));
            _map.put("title", getIntent().getStringExtra("title"));
            _map.put("bidId", entity.id);
            UIManager.switcher(fa, FinanceDetailsActivity.class, _map);
        }
    }
}

/*
 * Shows a paged list of community posts for one of four categories and lets a logged-in user post
 * to it. Pull-down resets to page 1 and pull-up advances a page. Both go through sendRequest,
 * whose answer arrives at _listener or error. The category is chosen in a radio dialog and mapped
 * to a number by getCurIndexByCheckId; that number is used for fetching and posting and is also
 * given to the adapter. Posting, a reply reported by the adapter and a category change each reload
 * from page 1.
 */
package com.quanotix.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.adapter.CommunityAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CommunityEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 交流中心
 */
public class CommunicationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,CommunityAdapter.ReplyCommunicationLis {


    @Bind(R.id.pullLv)
    PullToRefreshListView pullLv;
    @Bind(R.id.loadStatusBox)
    LoadStatusBox loadStatusBox;


    private CommunityAdapter mAdapter;
    @Bind(R.id.edtInput)
    EditText edtInput;
    @Bind(R.id.tvCount)
    TextView tvCount;
    /**
     * Page number sent as currPage. onPullDownToRefresh sets it to 1, and onPullUpToRefresh
     * increments it before requesting.
     */
    private int mCurrpage = 1;//当前的页面
    /**
     * Holds the checked radio id, not the category number; rb_QQ, which maps to category 1, starts
     * checked.
     */
    private int mCurDialogIndex = R.id.rb_QQ;//当前dialog的选中的条目

    /**
     * List handed to the adapter at construction; _listener clears it on a page-1 response before
     * appending.
     */
    List<CommunityEntity> _list = new ArrayList<>();
    @Override
    protected int getContentRes() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initViewOrData() {
        super.initViewOrData();
        //0.初始化PullListView
        pullLv.setOnRefreshListener(this);
        //--去掉滚动条
        pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
        initListView(pullLv.getRefreshableView());


        //1.输入框计算
        tvCount.setText(Html.fromHtml("您还可以输入<font color=#e34f4f>200</font>个字符..."));
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(Html.fromHtml("您还可以输入<font color=#e34f4f>" + (200 - s.length()) + "</font>个字符..."));
            }
        });

        //2.适配Lv
        mAdapter = new CommunityAdapter(fa, _list);
        pullLv.getRefreshableView().setAdapter(mAdapter);
        mAdapter.setReplyListener(this);
        mAdapter.setType(getCurIndexByCheckId());
        //3.加载状态
        loadStatusBox.loading();
    }
    void initListView(ListView lv) {
        // An empty selector removes the pressed highlight. A transparent cache hint and a
        // null divider keep the rows plain while scrolling.
        lv.setSelector(new ColorDrawable());
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setDivider(null);
    }

    Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            // The loading box and pull indicator are settled before the error code is checked, so
            // they reset on both success and server error.
            loadStatusBox.success();
            pullLv.setPullCompletedAndDate(true);
            // An error of -1 means success. A page-1 answer replaces the list and later pages
            // append to it. Pull-up stays on while the adapter count differs from totalCount: 20
            // of 25 loaded keeps it on, and 25 of 25 turns it off.
            if (JSONManager.getError(jsonObject) == -1) {
                int totalNum = jsonObject.optInt("totalCount");
                if(mCurrpage==1){
                    _list.clear();
                }
                mAdapter.addData(JSON.parseArray(jsonObject.optString("list"), CommunityEntity.class));
                pullLv.setHasMoreData(mAdapter.getCount() != totalNum);
                pullLv.setPullLoadEnabled(mAdapter.getCount() != totalNum);
                if(mAdapter.getCount()==0){
                    ToastManager.show(fa,"暂无数据");
                }

            } else {//-2过期的sign -3未知错误 -4过期的sign，如果之前用户登录过，此时自动删除session会话和个人信息
                ToastManager.showShort(fa, JSONManager.getMsg(jsonObject));
            }

        }
    };
    Response.ErrorListener error = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            DataHandler.errorHandler(fa, volleyError);
            // After a network failure the box shows the failed state; tapping it calls sendRequest
            // again for the current page.
            loadStatusBox.failed();
            pullLv.setPullCompletedAndDate(false);
        }
    };

    void sendRequest() {
        // Sends request code 187 with the category number and the page; the answer goes to
        // _listener or error.
        Map<String, String> _map = DataHandler.getNewParameters("187");
        _map.put("type",""+getCurIndexByCheckId());
        _map.put("currPage", "" + mCurrpage);

        JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, error);
        MySingleton.getInstance(fa).addToRequestQueue(request);
    }

    @OnClick({R.id.imgSlide,R.id.btnPublish,R.id.loadStatusBox})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imgSlide:
                showSelectDialog();
                break;
            case R.id.btnPublish:
                // Posting needs a login and non-empty text. The content is sent as typed with
                // parentId -1 under code 188. When the handler gets its message, the input is
                // cleared and page 1 is reloaded.
                if(!User.isLogin()){
                    UIManager.getLoginDialog(fa, R.string.please_login);
                    return;
                }
                if(StringUtils.isEmpty(edtInput.getText().toString())) {
                    ToastManager.showShort(fa, "请输入要讨论的话题");
                    return;
                }
                Map<String, String> _map = DataHandler.getNewParameters("188");
                _map.put("type", "" + getCurIndexByCheckId());
                _map.put("parentId", "-1");
                _map.put("sign", User.getUser().getId());
                _map.put("content", edtInput.getText().toString());

                DataHandler.sendTrueRequest(MySingleton.getInstance(fa).getRequestQueue(), _map, fa, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastManager.showShort(fa, "发帖成功");
                        edtInput.setText("");
                        onPullDownToRefresh(pullLv);
                    }
                }, true);
                break;
            case R.id.loadStatusBox:
                sendRequest();
                break;
        }
    }

    //显示选择分类
    void showSelectDialog() {
        View layout = View.inflate(fa, R.layout.ly_dialog, null);
        final Dialog dialog = new Dialog(fa, R.style.netLoadingDialog);
        dialog.setContentView(layout);
        RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
        // The dialog opens on the current choice. Picking another stores it, reloads page 1 for
        // it, passes the new number to the adapter and closes the dialog.
        radioGroup.check(mCurDialogIndex);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCurDialogIndex = checkedId;
                onPullDownToRefresh(pullLv);
                mAdapter.setType(getCurIndexByCheckId());
                dialog.dismiss();
            }
        });
        //dialog 一些属性设置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gives the dialog the full screen width and anchors it at the top.
        int screenW = DeviceManager.getScreenWidth(fa);
        lp.width = screenW;
        window.setGravity(Gravity.TOP);
        dialog.show();
    }

    /**
     * Maps the checked radio id to a category from 1 to 4; any other id gives 0.
     */
    int getCurIndexByCheckId() {
        int i = 0;
        switch (mCurDialogIndex) {
            case R.id.rb_QQ:
                i = 1;
                break;
            case R.id.rb_QY:
                i = 2;
                break;
            case R.id.rb_SMX:
                i = 3;
                break;
            case R.id.rb_PH:
                i = 4;
                break;
        }
        return i;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrpage =1;
        sendRequest();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mCurrpage++;
        sendRequest();

    }

    @Override
    public void onReplySucc() {
        onPullDownToRefresh(pullLv);
    }
}

/*
 * Shows one investment listing. It reads the listing id, type and a no-limit flag from the
 * launching intent, fetches the listing details from the server and fills the text views. The user
 * can then pick an amount with a slider or a text box to preview the return and submit an
 * investment. The screen has two states: before the publish time it shows a countdown and hides
 * the invest area, and from the publish time on it shows the amounts and, when borrowStatus and
 * the remaining time allow, the invest area. A successful response sets entity, which updateViews
 * and the invest click both read, and after the first load every resume fetches the details again.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.adapter.AuditSubjectAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BusBid;
import com.quanotix.entity.FinanceDetailEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.L;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.trusteeship.PayManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.Calculator;
import com.quanotix.utils.DateUtils;
import com.quanotix.view.ExpandableLayout;
import com.quanotix.view.ListViewForScrollView;
import com.quanotix.view.LoadStatusBox;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Description: 理财标的详情
 */
public class FinanceDetailsActivity extends BaseActivity {

    /**
     * Type codes come from the FINANCE_TYPE extra. Only TYPE_QQ, TYPE_SMX and TYPE_PH get their
     * own badge in init, and every other value, including 4, 5 and 6, shares the default badge.
     */
    public static final int TYPE_QQ = 1;//亲情标
    public static final int TYPE_PH = 3;
    public static final int TYPE_SMX = 2;
    public static final int TYPE_COMPANY_SHORT = 4;//短期标
    public static final int TYPE_COMPANY_REGULAR = 5;// 定期标
    public static final int TYPE_COMPANY_OTHERS = 6;// 其它


    /**
     * Intent extra key for the listing type. It is read in init, for the invest request and for
     * the event posted in onActivityResult, each time defaulting to TYPE_QQ.
     */
    public static final String FINANCE_TYPE = "finance_type";

    /**
     * Bound fields are package-private because the view binder assigns them directly from outside
     * the class.
     */
    @Bind(R.id.tvMin)
    TextView tvMin;
    @Bind(R.id.tvMax)
    TextView tvMax;
    @Bind(R.id.edtCalc)
    EditText edtCalc;
    @Bind(R.id.tvLastProfit)
    TextView tvLastProfit;
    @Bind(R.id.tvType)
    TextView tvType;
    //标题
    @Bind(R.id.title)
    TextView title;
    //编号
    @Bind(R.id.tvNo)
    TextView tvNo;
    @Bind(R.id.tvUsableAmount)
    TextView tvUsableAmount;
    @Bind(R.id.tvBorrowPurpose)
    TextView tvBorrowPurpose;
    @Bind(R.id.tvRealName)
    TextView tvRealName;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.tvMarriage)
    TextView tvMarriage;
    @Bind(R.id.tvAge)
    TextView tvAge;
    @Bind(R.id.tvCar)
    TextView tvCar;
    @Bind(R.id.tvIdNo)
    TextView tvIdNo;
    @Bind(R.id.tvEducation)
    TextView tvEducation;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.tvHouse)
    TextView tvHouse;
    @Bind(R.id.tvBorrowDetails)
    TextView tvBorrowDetails;
    /**
     * Not bound like the others: this view lives inside the item_cbocheck expandable layout and is
     * looked up in init, so it is null until init has run.
     */
    private TextView tvCBODetails ;

    @Bind(R.id.loadStatusBox)
    LoadStatusBox loadbox;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvAmount)
    TextView tvAmount;
    @Bind(R.id.tvPeriod)
    TextView tvPeriod;
    @Bind(R.id.tvApr)
    TextView tvApr;
    @Bind(R.id.tvRepayment)
    TextView tvRepayment;
    @Bind(R.id.tvHasAmount)
    TextView tvHasAmount;

    @Bind(R.id.tvRemainAmount)
    TextView tvRemainAmount;

    @Bind(R.id.tvDBCompany)
    TextView tvDBCompany;

    @Bind(R.id.tvFLGW)
    TextView tvFLGW;

    @Bind(R.id.tvMinInvest)
    TextView tvMinInvest;

    @Bind(R.id.lyTime)
    LinearLayout lyTime;
    @Bind(R.id.lyProfit)
    LinearLayout lyProfit;
    @Bind(R.id.lyInvest)
    LinearLayout lyInvest;

    @Bind(R.id.seekBar)
    SeekBar seekBar;

    @Bind(R.id.item_jkxxzl)
    ExpandableLayout item_jkxxzl;
    @Bind(R.id.item_byshzl)
    ExpandableLayout item_byshzl;
    @Bind(R.id.item_cbocheck)
    ExpandableLayout item_cbocheck ;
    @Bind(R.id.item_jl)
    ExpandableLayout item_jl;

    @Bind(R.id.subjectListView)
    ListViewForScrollView subjectListView;

    @Bind(R.id.lyFamily)
    LinearLayout lyFamily;

    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.edtAmount)
    EditText edtAmount;
    @Bind(R.id.edtFamily)
    EditText edtFamily;
    @Bind(R.id.btnInvest)
    Button btnInvest;

    //标的详细信息
    private FinanceDetailEntity entity;
    //时间差
    private long daterange;

    /**
     * Listing type taken from the intent; it is set once in init and read by the badge, the family
     * row and the password check.
     */
    private int mCurType;

    /**
     * Mirrors the slider position so the up and down buttons can step from it; onProgressChanged
     * keeps it updated.
     */
    private int mProgress;

    /**
     * Stays true until the first successful response. onResume refetches only once it is false, so
     * the first load is never sent from onResume.
     */
    private boolean isInit = true;

    /**
     * PREVIEWS is the state before the publish time and NORMAL the state after it; onStatusChange
     * maps each state to a set of visible views.
     */
    enum STATUS{
        PREVIEWS,NORMAL
    }

    /**
     * Starts in PREVIEWS and is only ever changed to NORMAL, so the screen never returns to the
     * countdown once it has left it.
     */
    public STATUS mCurStatus = STATUS.PREVIEWS;

    /**
     * When true, the amount, period and remaining-amount texts show a fixed placeholder instead of
     * the numbers.
     */
    private boolean hasNoLimit = false;//是否是无限制的

    /**
     * Handles the details response. Error code -1 means success, -2 means the login expired and
     * opens the login dialog, and any other code shows the server message as a toast.
     */
    Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {

            // The load box is marked successful for every reply, error replies included, since the
            // request itself completed.
            loadbox.success();
            L.d("标的详情：" + response.toString());
            if (JSONManager.getError(response) == -1) {

                isInit = false;

                // The whole response is mapped onto FinanceDetailEntity before updateViews runs,
                // because updateViews reads entity throughout.
                entity = JSON.parseObject(response.toString(), FinanceDetailEntity.class);
                updateViews();
            } else if (JSONManager.getError(response) == -2) {
                UIManager.getLoginDialog(fa, R.string.please_login_expired);
            } else {
                ToastManager.showShort(fa, JSONManager.getMsg(response));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.act_bid_detail);
        super.onCreate(savedInstanceState);

        // The page title is the title extra followed by a fixed suffix.
        TitleManager.showTitle(fa, null, getIntent().getStringExtra("title") + "标的详情");

    }

    @Override
    protected void init() {
        super.init();
        hasNoLimit = getIntent().getBooleanExtra("hasNoLimit", false);
        // A missing extra defaults to TYPE_QQ. The same default is repeated wherever
        // FINANCE_TYPE is read again.
        mCurType = getIntent().getIntExtra(FINANCE_TYPE, TYPE_QQ);

        // Applies the initial PREVIEWS layout before any data arrives, so lyTime shows and
        // lyInvest stays hidden until the publish time is known.
        onStatusChange();

        ((TextView) item_byshzl.getHeaderLayout().findViewById(R.id.tvTitle)).setText("必须审核科目资料");
        ((TextView) item_cbocheck.getHeaderLayout().findViewById(R.id.tvTitle)).setText("CBO风控体系审核");
        tvCBODetails = (TextView) item_cbocheck.findViewById(R.id.tv_base_detail);
        // The family password row is shown only for TYPE_QQ, which matches the password check in
        // the invest click.
        lyFamily.setVisibility(mCurType == TYPE_QQ ? View.VISIBLE : View.GONE);

        switch (mCurType) {
            case TYPE_QQ:
                // Only TYPE_QQ makes tvDBCompany and tvFLGW visible here; other types keep
                // whatever visibility the layout gives them.
                tvDBCompany.setVisibility(View.VISIBLE);
                tvFLGW.setVisibility(View.VISIBLE);

                tvType.setText("亲");
                tvType.setBackgroundColor(getResources().getColor(R.color.type_qin));
                break;
            case TYPE_SMX:
                tvType.setText("石");
                tvType.setBackgroundColor(getResources().getColor(R.color.type_shi));
                break;
            case TYPE_PH:
                tvType.setText("普");
                tvType.setBackgroundColor(getResources().getColor(R.color.type_pu));
                break;
            default:
                tvType.setText("企");
                tvType.setBackgroundColor(getResources().getColor(R.color.type_qi));
                break;
        }

        loadbox.loading();

    }

    /**
     * Each listed view is shown in exactly one state: PREVIEWS shows tvStatus, lyTime and
     * lyProfit, and NORMAL shows tvHasAmount, tvRemainAmount and lyInvest.
     */
    void onStatusChange(){
        tvStatus.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.VISIBLE : View.GONE);
        tvHasAmount.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.GONE : View.VISIBLE);
        tvRemainAmount.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.GONE : View.VISIBLE);
        lyTime.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.VISIBLE : View.GONE);
        lyProfit.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.VISIBLE : View.GONE);
        lyInvest.setVisibility(mCurStatus == STATUS.PREVIEWS ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击事件
     *
     * @param v 被点击的控件
     */
    @OnClick({R.id.loadStatusBox, R.id.investRecord, R.id.btnInvest, R.id.imgUp, R.id.imgDown})
    void click(View v) {
        // Dispatches on the view id; the five ids handled here are the ones the view binder wires
        // to this method.
        switch (v.getId()) {
            case R.id.loadStatusBox:
                sendRequest();
                break;
            case R.id.investRecord://投标记录
                Intent intent = new Intent(fa, BorrowerRecordBidActivity.class);
                // The bidId extra is passed on under the key borrowId.
                intent.putExtra("borrowId", getIntent().getStringExtra("bidId"));
                startActivity(intent);
                break;
            case R.id.imgDown:
                // Steps mProgress by one and clamps it to 0..max before moving the slider, which
                // then updates edtCalc and mProgress through the slider listener. For example,
                // with max 4900 and the slider at 4900, imgUp leaves the slider at 4900.
                seekBar.setProgress(Math.max(0, --mProgress));
                break;
            case R.id.imgUp:
                seekBar.setProgress(Math.min(seekBar.getMax(), ++mProgress));
                break;
            case R.id.btnInvest: {//投标
                String edtInput = edtAmount.getText().toString().trim();
                String edtPwd = edtFamily.getText().toString().trim();
                // The amount must be non-empty and not zero; it is sent as the trimmed text.
                if (StringUtils.isEmpty(edtInput) || Integer.parseInt(edtInput) == 0) {
                    ToastManager.showShort(fa, "请输入投标金额");
                    return;
                }
                // A password is required only for TYPE_QQ; for other types an empty password is
                // sent as an empty string.
                if (mCurType == TYPE_QQ && StringUtils.isEmpty(edtPwd)) {
                    ToastManager.showShort(fa, "请输入亲情密码");
                    return;
                }
                // Request code 16 is used for the invest call. borrowId comes from the loaded
                // entity rather than the intent, so this path expects a successful load first.
                Map<String, String> _map = DataHandler.getNewParameters("16");
                _map.put("type", getIntent().getIntExtra(FINANCE_TYPE, TYPE_QQ) + "");
                _map.put("borrowId", entity.borrowid);
                _map.put("userId", User.getUser().getId());
                _map.put("amount", edtInput);
                // A non-empty password is passed through DataHandler.encrypt3DES before it is put
                // into the request.
                _map.put("investPwd", StringUtils.isEmpty(edtPwd) ? "" : DataHandler.encrypt3DES(edtPwd));
                PayManager.sendProcessToPay(fa, MySingleton.getInstance(fa).getRequestQueue(), _map, "投标", false);
            }
            break;
        }
    }

    /**
     * 发送请求
     */
    void sendRequest() {
        // Request code 11 fetches the listing details for the bidId extra and the current user;
        // the error listener built by DataHandler also receives loadbox.
        Map<String, String> _map = DataHandler.getNewParameters("11");
        _map.put("borrowId", getIntent().getStringExtra("bidId"));
        _map.put("userId", User.getUser().getId());

        JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(_map), null, _listener, DataHandler.getEor(fa, loadbox));
        MySingleton.getInstance(fa).addToRequestQueue(request);
    }

    /**
     * 更新数据
     */
    void updateViews() {
        title.setText(entity.borrowTitle);
        tvNo.setText("编号：" + entity.no);
        tvAmount.setText("借款金额：" + (hasNoLimit ? "无限制" : "￥" + StringManager.getDotDecimalFormat(entity.borrowAmount)));
        tvPeriod.setText("借款期限：" + (hasNoLimit ? "无限制" : entity.deadline));
        // The annual rate is shown with two decimals, so 8.5 becomes 8.50%.
        tvApr.setText("年化利率：" + String.format("%.2f", entity.annualRate) + "%");
        tvRepayment.setText("还款方式：" + entity.paymentMode);
        tvMinInvest.setText("最低投标金额：￥" + StringManager.getDotDecimalFormat(entity.minInvAmt));
        tvHasAmount.setText("已投金额：" + StringManager.getDotDecimalFormat(entity.hasInvAmt) + "元");
        tvRemainAmount.setText("还需金额：" + (hasNoLimit ? "无限制" : "￥" + StringManager.getDotDecimalFormat(entity.remainInvAmt)));
        tvDBCompany.setText("担保机构：" + getInitInput(entity.guarInst));
        tvFLGW.setText("法律顾问：" + getInitInput(entity.lawyer));

        //设置服务类型
        ((TextView) item_jl.getHeaderLayout().findViewById(R.id.tvTitle)).setText("服务类型：" + entity.productName);


        tvUsableAmount.setText("您的可用余额：" + StringManager.getDotDecimalFormat(entity.balance) + "元");

        tvMin.setText(StringManager.getDecimalFormat(entity.minInvAmt) + "元");
        tvMax.setText(StringManager.getDecimalFormat(entity.remainInvAmt) + "元");

        // The slider covers the span from the minimum to the remaining amount, offset by the
        // minimum. With minInvAmt 100 and remainInvAmt 5000 the max is 4900, and progress 250
        // means an amount of 350.
        seekBar.setMax((int) (entity.remainInvAmt - entity.minInvAmt));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress back to an amount; setting edtCalc runs its text watcher,
                // which also recomputes the return.
                edtCalc.setText((int) (progress + entity.minInvAmt) + "");
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keeps edtCalc and the slider in step and clamps typed amounts into the range from the
        // minimum to the remaining amount.
        edtCalc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int input = 0;
                if (s.length() != 0)
                    input = Integer.parseInt(s.toString());

                // SeekBar clamps progress into 0..max itself, so an amount below the minimum puts
                // the slider at 0.
                seekBar.setProgress((int) (input - entity.minInvAmt));

                // Out-of-range input is replaced with the nearest bound, and that setText
                // re-enters this method with an in-range value, which computes the return. With a
                // minimum of 100, typing 50 becomes 100 and shows the return for 100.
                if (input < entity.minInvAmt)
                    edtCalc.setText((int) entity.minInvAmt + "");
                else if (input > entity.remainInvAmt)
                    edtCalc.setText((int) entity.remainInvAmt + "");
                else {
                    tvLastProfit.setText("最终收益：" + Calculator.getFormattedRate(input, entity.paymentType, (float) entity.annualRate, entity.period, entity.periodUnit));
                }

                // setText moves the cursor, so it is put back at the end of the text after each
                // rewrite.
                Editable etext = edtCalc.getText();
                Selection.setSelection(etext, etext.length());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvBorrowPurpose.setText(entity.purpose);

        // An empty bankLicense marks a personal borrower; otherwise the same nine text views are
        // relabelled for company details. Each masked value keeps only its first character, so
        // those fields need at least one character.
        if(StringUtils.isEmpty(entity.bankLicense)){

            tvRealName.setText("真实姓名：" + entity.realityName.substring(0, 1) + "***");
            tvSex.setText("性别：" + getInitInput(entity.sex));
            tvMarriage.setText("婚姻情况：" + getInitInput(entity.maritalName));
            // An age of -1 shows the unset placeholder.
            tvAge.setText("年龄：" + (entity.age == -1 ? "未设置" : entity.age));
            tvCar.setText("购车情况：" + getInitInput(entity.carName));
            tvIdNo.setText("身份证号码：" + entity.idNumber.substring(0, 1) + "***");
            tvEducation.setText("文化程度：" + getInitInput(entity.educationName));
            // Location joins the province and city names only when a province is present.
            tvLocation.setText("户口所在地：" + (TextUtils.isEmpty(entity.provinceName) ? "未设置" : entity.provinceName + entity.cityName));
            tvHouse.setText("购房情况：" + getInitInput(entity.houseName));

        }else{
            tvRealName.setText("企业名称：" + entity.enterpriseName.substring(0, 1) + "***");
            tvSex.setText("开户银行许可证：" + entity.bankLicense.substring(0,1) + "***");
            tvMarriage.setText("法人姓名：" + entity.realityName.substring(0, 1) + "***");
            tvAge.setText("法人身份证：" + entity.idNumber.substring(0,1) + "***");
            tvCar.setText("统一社会信用代码：" + entity.unifiedCode.substring(0,1) + "***");
            tvIdNo.setText("邮箱：" + entity.email.substring(0, 1) + "***");
            tvEducation.setText("联系人：" + entity.contact.substring(0, 1) + "***");
            tvLocation.setText("联系人手机号：" + entity.contactPhone.substring(0, 1) + "***");
            tvHouse.setText("借款目的：" + getInitInput(entity.purpose));
        }

        tvBorrowDetails.setText(entity.borrowDetails);
        tvCBODetails.setText(entity.CBOAuditDetails);


        // The audit subject list is built from entity.list, and only rows that the adapter reports
        // as visible open the certificate preview on tap.
        subjectListView.setAdapter(new AuditSubjectAdapter(fa, JSONManager.getlistForJson(entity.list)));
        subjectListView.setEmptyView($(R.id.empty_sublv));
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuditSubjectAdapter adapter = (AuditSubjectAdapter) subjectListView.getAdapter();
                if (adapter.isVisible(position)) {
                    Map<String, Object> item = adapter.getItem(position);
                    UIManager.switcher(fa, CertificatePreviewActivity.class, item);
                }
            }
        });

        // Stays false when remainTime is null or cannot be parsed, which keeps lyInvest hidden in
        // NORMAL state.
        boolean hasRemainTime = false;

        if (entity.remainTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                final long remainTimeMillis = sdf.parse(DateUtils.parseMicroDateStr(entity.remainTime)).getTime();
                final long nowMillis = Calendar.getInstance().getTimeInMillis();

                // hasRemainTime is true only when remainTime is still in the future.
                if (remainTimeMillis > nowMillis) {
                    hasRemainTime = true;
                } else {
                    hasRemainTime = false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Must run before the check below, because it may switch to NORMAL and onStatusChange
        // would then show lyInvest, which the next line narrows down.
        pubTimeHandler();

        if(mCurStatus == STATUS.NORMAL){
            // In NORMAL state the invest area shows only for borrowStatus 1 or 2 with remaining
            // time left.
            lyInvest.setVisibility(((entity.borrowStatus == 1 || entity.borrowStatus == 2) && hasRemainTime) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A missing or past pubTime switches to NORMAL at once; otherwise the seconds left are
     * computed and the countdown handler is started.
     */
    void pubTimeHandler(){
        if (entity.pubTime == null || entity.pubTime.getTime() < System.currentTimeMillis()) {
            mCurStatus = STATUS.NORMAL;
            onStatusChange();
        } else {
            //没到发布时间，计算时间差值
            daterange = (long) ((entity.pubTime.getTime() - Calendar.getInstance().getTimeInMillis()) * 0.001);
            // Truncating to whole seconds gives 0 when less than one second is left, which also
            // switches straight to NORMAL.
            if (daterange <= 0) {
                mCurStatus = STATUS.NORMAL;
                onStatusChange();
            } else {
                // A reload restarts the running countdown instead of starting a second one.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown stops updating views once the activity is
        // destroyed.
        handler.removeMessages(0);
    }

    /**
     * Ticks once per second while daterange is positive and redisplays the time left. The test
     * uses the value before the decrement, and the text uses the value after it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (daterange-- <= 0) {
                mCurStatus = STATUS.NORMAL;
                onStatusChange();
            }else {
                // Splits the seconds into days, hours, minutes and seconds. For example, 90061
                // seconds left ticks to 90060, shown as 1 day, 1 hour, 1 minute and 0 seconds.
                String remainText = daterange / 86400 + "天" + daterange / 3600 % 24 + "时" + daterange / 60 % 60 + "分" + daterange % 60 + "秒";
                tvTime.setText(remainText);

                // The handler reschedules itself, so the chain ends only when daterange runs out
                // or the pending message is removed.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Null or empty text becomes the unset placeholder, since StringUtils.isEmpty treats both
     * alike.
     */
    String getInitInput(String input) {
        return StringUtils.isEmpty(input) ? "未设置" : input;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 100 posts a BusBid carrying the listing type on the default EventBus
        // and asks UserRefreshManager to verify the login again.
        if (resultCode == 100) {
            EventBus.getDefault().post(new BusBid(getIntent().getIntExtra(FINANCE_TYPE, TYPE_QQ)));
            UserRefreshManager.getInstance().loginVerify();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Refetches on every return to the screen once the first load has succeeded, so the
        // details are reloaded after coming back from the invest flow.
        if (!isInit) {
            sendRequest();
        }
    }
}

/*
 * Shows the details of one loan listing. It fetches the listing by the borrowId extra, fills the
 * header, progress, borrower, audit and reward sections from the reply, and sends taps to the
 * follow, favourite, report, message, calculator and bid or bill screens. onCreate binds the views
 * and shows the loading state; a tap on the load status box sends the request, and its success
 * listener hands the JSON to initData. initData builds the shared mData map, which every later
 * click handler and the follow and favourite listeners read and update. The page type from the
 * extras picks the bottom button's text and target and which sections are hidden, and while
 * bidding is open a one-second timer counts down the time left.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.AuditSubjectAdapter;
import com.quanotix.adapter.InvestDetailsAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.tsay.R;
import com.quanotix.view.ExpandableTextView;
import com.quanotix.view.LoadStatusBox;
import com.quanotix.view.NumberProgressBar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both row clicks from the audit subject list and view clicks from every wired control,
 * and tells the view clicks apart by view id.
 */
public class InvestDetailsActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Extras key for the page type; getInt gives 0 (PAGE_TYPE_DEFAULT) when the key is absent, and
	 * with 0 the bottom button opens the tender screen.
	 */
	public static final String PAGE_TYPE = "page_type";
	public static final int PAGE_TYPE_DEFAULT = 0;
	public static final int PAGE_TYPE_BORROW_REVIEW = 1;
	public static final int PAGE_TYPE_BORROW_DATA = 2;
	public static final int PAGE_TYPE_BORROW_BILL = 3;
	public static final int PAGE_TYPE_FINANCIAL_BILL = 4;
	/**
	 * Read once in init, then reused by initData and onClick to pick labels, hidden sections and
	 * the bottom button's target.
	 */
	private int pageType;  
	private ActionSlideExpandableListView list;
	/**
	 * Set from the reply's is_show_schedule flag; if that key is missing, the previous value
	 * stays, which is false on the first load.
	 */
	boolean is_show_schedule;
	private InvestDetailsAdapter mAdapter;
	private TextView invest_details_title, invest_details_num,
			invest_details_state, invest_details_purpose,
			invest_details_money, invest_details_annualRate,
			invest_details_deadline, invest_details_paymentMode,
			invest_details_paymentTime, invest_details_associates,
			invest_details_remainTime, invest_details_borrowername,
			invest_details_borrowNum, invest_details_repaymentNum,invest_progress_text;
	private View invest_details_borrowUser, invest_details_report,
			invest_details_mail, invest_details_clac;
	private ImageView inves_details_head, inves_details_vip, inves_details_rank,
			invest_details_borrowtype;
	private Button invest_detail_follow,mButton;
	private NumberProgressBar invest_progress;
	private ImageView invest_collect;
	private RequestQueue requen;
	private LoadStatusBox loadbox;
	private String TAG = "InvestDetailsActivity";
	/**
	 * Detail map built from the reply in initData and null until then. Click handlers and
	 * listeners read and write it and pass it as it is to the screens they open, so keys added on
	 * one tap (pageType, receiverName) travel along with later ones.
	 */
	private Map<String, Object> mData;
	/**
	 * Set after opening the tender screen, so onResume restarts loading once DataHandler.update is
	 * also set.
	 */
	private boolean isUpdate;
	/**
	 * Created at most once by dateHandler; because it is non-null afterwards, a reload never
	 * starts a second countdown.
	 */
	private Timer timer;
	private Date remainDate;
	/**
	 * Seconds left until remainTime; the handler lowers it by one on each tick.
	 */
	private long daterange;
	private Handler handler;
	private Dialog mDialog;
	private AuditSubjectAdapter subjectAdapter;
	private View sublvWrapper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invest_details);
		super.onCreate(savedInstanceState);
		// 防止界面闪现
		findViewById(R.id.invest_details_mc).setVisibility(View.INVISIBLE);
		// Views must be bound before init, because init writes mButton's text.
		findViews();
		init();
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("标的详情");
		setRightMenuMode(1);
	}

	/**
	 * Binds views and wires most click listeners. mButton gets its listener only at the end of
	 * initData, because its handler needs mData. Each of the five expandable sections gets a title
	 * and a placeholder space, and that placeholder stays if filling the section later fails.
	 */
	protected void findViews() {
		invest_details_title = (TextView) findViewById(R.id.invest_details_title);
		invest_details_num = (TextView) findViewById(R.id.invest_details_num);
		invest_details_state = (TextView) findViewById(R.id.invest_details_state);
		invest_details_purpose = (TextView) findViewById(R.id.invest_details_purpose);
		invest_details_money = (TextView) findViewById(R.id.invest_borrow_money);
		invest_details_annualRate = (TextView) findViewById(R.id.invest_details_annualRate);
		invest_details_deadline = (TextView) findViewById(R.id.invest_details_deadline);
		invest_details_paymentMode = (TextView) findViewById(R.id.invest_details_paymentMode);
		invest_details_paymentTime = (TextView) findViewById(R.id.invest_details_paymentTime);
		invest_details_associates = (TextView) findViewById(R.id.invest_details_associates);
		
		invest_details_remainTime = (TextView) findViewById(R.id.invest_details_remainTime);
		invest_details_borrowername = (TextView) findViewById(R.id.invest_details_borrowername);
		invest_details_borrowername.setOnClickListener(this);
		invest_details_borrowNum = (TextView) findViewById(R.id.invest_details_borrowNum);
		invest_details_repaymentNum = (TextView) findViewById(R.id.invest_details_repaymentNum);
		invest_progress_text=(TextView) findViewById(R.id.invest_progress_text);
		invest_progress = (NumberProgressBar) findViewById(R.id.invest_progress);
		inves_details_rank = (ImageView) findViewById(R.id.inves_details_rank);
		inves_details_head = (ImageView) findViewById(R.id.inves_details_head);
		inves_details_head.setOnClickListener(this);
		inves_details_vip = (ImageView) findViewById(R.id.inves_details_vip);
		invest_details_borrowtype = (ImageView) findViewById(R.id.invest_details_borrowtype);
		invest_collect = (ImageView) findViewById(R.id.invest_collect);
		invest_collect.setOnClickListener(this);
		invest_detail_follow=(Button)findViewById(R.id.invest_detail_follow);
		invest_detail_follow.setOnClickListener(this);
		invest_details_borrowUser = findViewById(R.id.invest_details_borrowUser);
		invest_details_borrowUser.setOnClickListener(this);
		invest_details_report = findViewById(R.id.invest_details_report);
		invest_details_report.setOnClickListener(this);
		invest_details_mail = findViewById(R.id.invest_details_mail);
		invest_details_mail.setOnClickListener(this);
		invest_details_clac = findViewById(R.id.invest_details_clac);
		invest_details_clac.setOnClickListener(this);
		findViewById(R.id.invest_details_question).setOnClickListener(this);
		findViewById(R.id.borrower_records_bill).setOnClickListener(this);
		findViewById(R.id.invest_audit_subjects).setOnClickListener(this);
		mButton = (Button) findViewById(R.id.invest_bt);
		((TextView)findViewById(R.id.sample0).findViewById(R.id.expandable_title)).setText("借款人详细信息");
		((TextView)findViewById(R.id.sample1).findViewById(R.id.expandable_title)).setText("详细描述");
		((TextView)findViewById(R.id.sample3).findViewById(R.id.expandable_title)).setText("CBO风控体系审核");
		((TextView)findViewById(R.id.sample4).findViewById(R.id.expandable_title)).setText("历史记录");
		((TextView)findViewById(R.id.sample5).findViewById(R.id.expandable_title)).setText("投标奖励");
		((ExpandableTextView)findViewById(R.id.sample0).findViewById(R.id.expand_text_view)).setText("　");
		((ExpandableTextView)findViewById(R.id.sample1).findViewById(R.id.expand_text_view)).setText("　");
		((ExpandableTextView)findViewById(R.id.sample3).findViewById(R.id.expand_text_view)).setText("　");
		((ExpandableTextView)findViewById(R.id.sample4).findViewById(R.id.expand_text_view)).setText("　");
		((ExpandableTextView)findViewById(R.id.sample5).findViewById(R.id.expand_text_view)).setText(" ");
	}
	
	/*** 获取数据前初始化一些状态 */
	protected void init() {
		// Without extras, pageType keeps 0 and the switch below leaves the button's layout text
		// unchanged.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pageType = bundle.getInt(PAGE_TYPE);
		}
		
		// The review and data pages share one label, and the two bill pages share another.
		switch (pageType) {
		case PAGE_TYPE_BORROW_REVIEW:
			mButton.setText(R.string.invest_detail_btn_data);
			break;
			
		case PAGE_TYPE_BORROW_DATA:
			mButton.setText(R.string.invest_detail_btn_data);
			break;
			
		case PAGE_TYPE_BORROW_BILL:
			mButton.setText(R.string.invest_detail_btn_bill);
			break;
			
		case PAGE_TYPE_FINANCIAL_BILL:
			mButton.setText(R.string.invest_detail_btn_bill);
			break;
		}
		
		// One queue per screen carries the detail load and every follow and favourite call.
		requen = Volley.newRequestQueue(this);
		loadbox = (LoadStatusBox) findViewById(R.id.loadStatusBox);
		loadbox.setOnClickListener(this);
		// This only shows the loading state; the request is sent by setRequest, which this class
		// calls when the load status box is clicked.
		loadbox.loading();
	}

	/*** 获取数据 */
	public void setRequest() {
		// Without a borrowId extra, the parameter becomes the text null, because the object is
		// joined to an empty string.
		Map<String, String> p = DataHandler.getParameters("11");
		Bundle bundle = getIntent().getExtras();
		Object borrowId = null;
		if (bundle != null) {
			borrowId = bundle.get("borrowId");
		}
		Log.d("way","**** invest ID "+borrowId+" ***** pageType: "+pageType+" *****");
		p.put("borrowId", "" + borrowId);
		p.put("userId", ""+BaseApplication.getInstance().getUser_2().getId());
		// Failures go to DataHandler's error listener together with loadbox; replies go to
		// initListen.
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(p),null, initListen,DataHandler.getEor(this, loadbox));
		requen.add(request);
	}

	// 初始获取数据
	private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			// In these replies -2 means the login has expired and -1 means success; any other code
			// marks the load as failed and shows the server's message.
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(InvestDetailsActivity.this, R.string.please_login_expired);
				loadbox.failed();
			} else if (JSONManager.getError(jobj) == -1) {
				initData(jobj);
			} else {
				loadbox.failed();
				Toast.makeText(InvestDetailsActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
			}
		}

	};

	// 获取数据后，初始化界面信息
	protected void initData(JSONObject jobj) {
		Log.i(TAG, jobj.toString());
		findViewById(R.id.invest_details_mc).setVisibility(View.VISIBLE);
		loadbox.success();
		mData = JSONManager.getMapForJson(jobj);
		// Copies the lowercase borrowid value under borrowId, the key the share link at the end
		// reads.
		mData.put("borrowId", mData.get("borrowid").toString());
		JSONManager.setMapDef(mData, "CBOAuditDetails", "");
		// Prints without grouping or trailing zeros: 50000.0 becomes 50000 and 1234.5 becomes
		// 1234.5.
		DecimalFormat df = new DecimalFormat("############.###########");
		invest_details_title.setText(mData.get("borrowTitle").toString());
		invest_details_num.setText(getText(R.string.invest_desc_bianhao)
				+ mData.get("no").toString());
		// borrowStatus must be stored as an Integer in the map, or this cast throws and the rest
		// of the page stays unfilled.
		int borrowStatus = (Integer) mData.get("borrowStatus");
		String state = PersonUtils.getborrowStatus(getResources(), borrowStatus);
		// On the review page the state shows a fixed label instead of the one derived from
		// borrowStatus.
		if (pageType==PAGE_TYPE_BORROW_REVIEW) {
			invest_details_state.setText("审核中");
		}else{
			invest_details_state.setText(state);
		}
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(mData.get("borrowtype").toString()),
				invest_details_borrowtype, ImageManager.getNewsHeadOptions());
		// A non-empty attentionBidId means the listing is already a favourite; the favourite click
		// handler tests the same rule to choose between adding and removing.
		if (mData.get("attentionBidId") != null
				&& !mData.get("attentionBidId").toString().equals("")) {
			invest_collect.setImageResource(PersonUtils.getIsCollectIcon(true));
		} else {
			invest_collect
					.setImageResource(PersonUtils.getIsCollectIcon(false));

		}
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(mData.get("borrowerheadImg").toString()),
				inves_details_head, ImageManager.getNewsHeadOptions());
		boolean isVip;
		if (mData.get("vipStatus").toString().equals("true")) {
			isVip = true;
		} else {
			isVip = false;
		}
		inves_details_vip.setImageResource(PersonUtils.getIsVipIcon(isVip));
		// 图片显示
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(mData.get("creditRating").toString()),
				inves_details_rank, ImageManager.getNewsHeadOptions());
		// A non-empty attentionId means the borrower is already followed; otherwise the button
		// keeps its layout text.
		if (mData.get("attentionId") != null
				&& !mData.get("attentionId").toString().equals("")) {

			invest_detail_follow.setText(getString(R.string.invest_detail_unfollow));
		}
		// s drives the bar, its percent label, the hiding of the bid bar and the countdown check
		// below.
		int s = PersonUtils.getSchedule(mData.get("schedules").toString());
		invest_progress.setProgress(s);
		invest_progress_text.setText(s+"%");
		
		if(pageType == PAGE_TYPE_BORROW_REVIEW) {
			findViewById(R.id.invest_progress_mc).setVisibility(View.GONE);
		}
		
		try {
			is_show_schedule = jobj.getBoolean("is_show_schedule");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This flag sets the final visibility of the progress panel, so it decides over the
		// review-page hiding just above.
		if (is_show_schedule) {
			findViewById(R.id.invest_progress_mc).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.invest_progress_mc).setVisibility(View.GONE);
		}
	
		
		//进度为100时隐藏投标按钮栏（借款账单、理财账单除外）
		if(s==100 && pageType!=PAGE_TYPE_BORROW_BILL && pageType!=PAGE_TYPE_FINANCIAL_BILL)
		{
			findViewById(R.id.invest_bt_line).setVisibility(View.GONE);
		}
		
		
		
		invest_progress.setProgress(StringManager.parseInt(mData.get(
				"schedules").toString()));
		invest_details_purpose.setText(mData.get("purpose").toString());
		try {
			invest_details_money.setText("￥"
					+ df.format(jobj.getDouble("borrowAmount")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		invest_details_annualRate.setText(mData.get("annualRate").toString()
				+ "%");
		invest_details_deadline.setText(mData.get("deadline").toString());
		invest_details_paymentMode.setText(mData.get("paymentMode").toString());
		// The row is kept only when the value is longer than two characters and starts with a
		// yyyy-MM-dd date; parse reads just that leading date, so any time part is dropped when it
		// is formatted again.
		if (mData.get("paymentTime") != null
				&& mData.get("paymentTime").toString().length() > 2) {
			Date paymentTime;
			try {
				SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

				paymentTime = new SimpleDateFormat("yyyy-MM-dd").parse(mData
						.get("paymentTime").toString());
				invest_details_paymentTime.setText(sd.format(paymentTime));
			} catch (Exception e) {
				findViewById(R.id.invest_details_paymentTime_layout)
						.setVisibility(View.GONE);
			}

		} else {
			findViewById(R.id.invest_details_paymentTime_layout).setVisibility(
					View.GONE);
		}
		invest_details_associates.setText(JSONManager.getMapValue(mData,
				"associates", null));
		// getMapValue with a null default can leave the view empty, and an empty associates row is
		// hidden.
		if (TextUtils.isEmpty(invest_details_associates.getText())) {
			findViewById(R.id.invest_details_associates_layout).setVisibility(
					View.GONE);
		}
		// 现在投标进度大于等于100%或者状态大于3则隐藏这条
		boolean hideLeftTime = false;
		// The countdown shows only while the progress is below the bar's maximum and borrowStatus
		// is 3 or less; with a maximum of 100, s=60 and status 2 show it, while s=100 or status 4
		// hide it.
		if (s < invest_progress.getMax()&& borrowStatus <= 3) {
			hideLeftTime = false;
		} else {
			hideLeftTime = true;
		}
		
		//初审时不显示剩余投标时间
		if (hideLeftTime || pageType==PAGE_TYPE_BORROW_REVIEW ) {
			findViewById(R.id.invest_details_remainTime_mc).setVisibility(
					View.GONE);
		} else {
			dateHandler();
		}
		invest_details_borrowername.setText(PersonUtils.getName(mData.get(
				"borrowername").toString()));
		String borrow = PersonUtils.getRecord(
				getString(R.string.invest_record),
				Integer.valueOf(mData.get("SuccessBorrowNum").toString()), "次正常",
				"", "");
		invest_details_borrowNum.setText(Html.fromHtml(borrow));
		String payment = PersonUtils.getRecord(
				getString(R.string.invest_paymentRecord), Integer.valueOf(mData
						.get("repaymentNormalNum").toString()),
				getString(R.string.invest_paymentNormal),
				Integer.valueOf(mData.get("repaymentOverdueNum").toString()),
				getString(R.string.invest_paymentlate));
		invest_details_repaymentNum.setText(Html.fromHtml(payment));
		

		ExpandableTextView expTv0 =  (ExpandableTextView)findViewById(R.id.sample0).findViewById(R.id.expand_text_view);
		ExpandableTextView expTv1 =  (ExpandableTextView)findViewById(R.id.sample1).findViewById(R.id.expand_text_view);
		ExpandableTextView expTv3 =  (ExpandableTextView)findViewById(R.id.sample3).findViewById(R.id.expand_text_view);
		ExpandableTextView expTv4 =  (ExpandableTextView)findViewById(R.id.sample4).findViewById(R.id.expand_text_view);
		ExpandableTextView expTv5 =  (ExpandableTextView)findViewById(R.id.sample5).findViewById(R.id.expand_text_view);

		// Every key here must be present; a missing one throws, the catch skips the whole section,
		// and the placeholder set in findViews stays.
		try {
			String keycolor = "#333333";
			String valuecolor = "#666666";
			String borrowPersonInfoStr = PersonUtils.gethtmlText(keycolor, "真实姓名：", valuecolor, PersonUtils.getName(mData.get("realityName").toString()));	
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>身份证号码：", valuecolor, PersonUtils.getIdentity(mData.get("idNumber").toString()));
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>性别：", valuecolor, mData.get("sex").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>年龄：", valuecolor, mData.get("age").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>户口所在省份：", valuecolor, mData.get("provinceName").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>户口所在地：", valuecolor, mData.get("cityName").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>最高学历：", valuecolor, mData.get("educationName").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>婚姻情况：", valuecolor, mData.get("maritalName").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>购房情况：", valuecolor, mData.get("houseName").toString());
			borrowPersonInfoStr +=  PersonUtils.gethtmlText(keycolor, "<br/>购车情况：", valuecolor, mData.get("carName").toString());
			expTv0.setHtmlText(Html.fromHtml(borrowPersonInfoStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		expTv1.setHtmlText(Html.fromHtml("<div style=\"color:#333333\">"+mData.get("borrowDetails").toString()+"</div>"));
		// The review page leaves the audit section blank instead of showing CBOAuditDetails.
		if (pageType==PAGE_TYPE_BORROW_REVIEW) {
			expTv3.setHtmlText(Html.fromHtml("<div></div>"));
		}else {
			expTv3.setHtmlText(Html.fromHtml("<div style=\"color:#333333\">"+mData.get("CBOAuditDetails").toString()+"</div>"));
		}
		
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

		// If the registration time does not parse as yyyy-MM-dd, the history section shows --
		// instead.
		String registerTime = "--";
		try {
			registerTime = sd.format(sd.parse(mData.get("registrationTime")
					.toString()));
		} catch (ParseException e) {
		}
		String keycolor = "#333333";
		String valuecolor = "#666666";
		expTv4.setHtmlText(Html.fromHtml("<div style=\"color:#333333\">"
				+ PersonUtils.gethtmlText(keycolor, "　　注册时间：", valuecolor,
						registerTime) + PersonUtils.gethtmlText(keycolor,"<br/>成功借款次数：",valuecolor,
						mData.get("SuccessBorrowNum").toString()+"次")
						+ PersonUtils.gethtmlText(keycolor, "<br/>正常还款次数：", valuecolor,
								mData.get("NormalRepaymentNum").toString()+"次")
								+ PersonUtils.gethtmlText(keycolor, "<br/>逾期还款次数：", valuecolor,
										mData.get("OverdueRepamentNum").toString()+"次")
										+ PersonUtils.gethtmlText(keycolor, "<br/>　待还款金额：", valuecolor,
												StringManager.parseAmount(mData
														.get("reimbursementAmount").toString())+"元")
												+ PersonUtils.gethtmlText(keycolor, "<br/>共计借入金额：", valuecolor,
														StringManager.parseAmount(mData
																.get("BorrowingAmount").toString())+"元")
																+PersonUtils.gethtmlText(keycolor, "<br/>　理财标笔数：", valuecolor,
																mData
																.get("FinancialBidNum").toString()+"次")+ 
															PersonUtils.gethtmlText(keycolor, "<br/>　待收款金额：", valuecolor,
																		StringManager.parseAmount(mData
																				.get("paymentAmount").toString())+"元")
												+ "</div>"));
		
		
		//投标奖励 (bonusType,奖励类型（0：不设置，1：固定奖金，2：按借款总额奖励））
		int bonusType = Integer.parseInt(mData.get("bonusType").toString());
		String bonusStr="";
		if(bonusType==1)
		{
			bonusStr = "<div style=\"color:#333333\">" + PersonUtils.gethtmlText(keycolor, "固定奖金: ", valuecolor,
					mData.get("bonus").toString())+" 元</div>";
			
		}else if(bonusType==2){
			bonusStr = "<div style=\"color:#333333\">" + PersonUtils.gethtmlText(keycolor, "按借款总额",
					valuecolor, mData.get("awardScale").toString()+"%")
					+ "进行奖励</div>";
		}else{
			bonusStr = "不设置奖励";
		}
		expTv5.setHtmlText(Html.fromHtml(bonusStr));
		
		// The review page hides the borrower's bid records row.
		if (pageType == PAGE_TYPE_BORROW_REVIEW) {
			findViewById(R.id.borrower_records_bill_mc).setVisibility(View.GONE);
		}
		
		// The question row is hidden on the review page and when the borrower is the logged-in
		// user.
		if (pageType == PAGE_TYPE_BORROW_REVIEW
				|| mData.get("borrowername").equals(
						BaseApplication.getInstance().getUser_2().getUsername())) {
			
			
			findViewById(R.id.invest_details_question_mc).setVisibility(
					View.GONE);
		}
		
		// borrowStatus 4 or 5 also hides the question row.
		if (borrowStatus == 4 || borrowStatus == 5) {
			findViewById(R.id.invest_details_question_mc).setVisibility(
					View.GONE);
		}
		
		// Wired only now, so the bottom button cannot act before mData exists.
		mButton.setOnClickListener(this);

		ListView sublv = (ListView) findViewById(R.id.subjectListView);
		// The audit subjects come from the reply's list entry; when it is empty, the list's empty
		// view shows instead.
		subjectAdapter = new AuditSubjectAdapter(this, JSONManager
				.getlistForJson(mData.get("list").toString()));
		sublv.setAdapter(subjectAdapter);
		sublv.setEmptyView(findViewById(R.id.empty_sublv));
		sublv.setOnItemClickListener(this);
		sublvWrapper = findViewById(R.id.sublv_wrapper);

		// The share link carries the listing id and the current username as the recommend
		// parameter.
		setShareManager(
				null,//imgURL
				DataHandler.DOMAIN + "/app/shareBid?bidId="
						+ mData.get("borrowId").toString() + "&recommend="
						+ BaseApplication.getInstance().getUser_2()
						.getUsername(), mData.get("borrowTitle").toString(),
				"优质标推荐在不投就晚了");

	}

	/*** 倒计时的日期处理 */
	private void dateHandler() {
		// Runs only while no timer exists, so a reload keeps the countdown already running.
		if (timer == null) {
			Calendar cal = Calendar.getInstance();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// If remainTime is missing or not in yyyy-MM-dd HH:mm:ss, remainDate stays null
				// and daterange keeps its value, 0 on first use, so the first tick shows the
				// overdue text.
				remainDate = sdf.parse(mData.get("remainTime").toString());
			} catch (Exception e1) {
			}
			Date curDate = new Date(); // 当前系统时间
			if (remainDate != null) {
				cal.setTime(curDate);
				Date d1 = cal.getTime();
				cal.setTime(remainDate);
				Date d2 = cal.getTime();
				// Milliseconds are scaled to seconds and truncated: a gap of 90061500 ms gives
				// 90061.
				daterange = (long) ((d2.getTime() - d1.getTime()) * 0.001);
				// An end time already passed shows the overdue text and hides the bid button
				// without starting a timer.
				if (daterange <= 0) {
					invest_details_remainTime.setText(getString(R.string.overdue));
					mButton.setVisibility(View.GONE);
					return;
				}
			}
			// Built with no Looper argument, the handler is bound to the thread that runs
			// initData, so the timer thread's messages update views there rather than on the timer
			// thread.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (daterange <= 0) {
						mButton.setVisibility(View.GONE);
						invest_details_remainTime
								.setText(getString(R.string.overdue));
						timer.cancel();
					} else {
						long day, minute, hour, seconds;
						// For 90061 seconds this gives day 1, hour 25%24=1, minute 1501%60=1 and
						// second 1, shown as 1天1时1分1秒.
						day = daterange / 86400;
						minute = (daterange / 60) % 60;
						hour = (daterange / 3600) % 24;
						seconds = daterange % 60;
						String v = day + "天" + hour + "时" + minute + "分"
								+ seconds + "秒";
						invest_details_remainTime.setText(v);
						// Counts down by tick rather than reading the clock again, so the display
						// follows the timer's one-second period.
						daterange--;
					}
				}

			};
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				}
			};
			// The first tick runs at once and the rest follow every 1000 ms until the count
			// reaches 0 or onDestroy cancels the timer.
			timer.schedule(timerTask, 0, 1000);
		}
	}

	@Override
	protected void onResume() {
		// Only a return from the tender screen (isUpdate) combined with the global
		// DataHandler.update flag shows loading again; isUpdate is cleared so the check fires
		// once.
		if (DataHandler.update && isUpdate) {
			isUpdate = false;
			loadbox.loading();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The countdown's timer thread would otherwise tick on and keep the closed screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// The user is fetched on every tap, so a login made from the dialog takes effect on the
		// next tap.
		User user = BaseApplication.getInstance().getUser_2();
		boolean isLogged = user.isLogged();
		switch (view.getId()) {
		case R.id.invest_collect:
			if (isLogged) {
				// An empty attentionBidId means not yet a favourite; adding sends bidIdSign, while
				// removing sends the plain borrowid.
				Object attentionBidId = mData.get("attentionBidId");
				if (attentionBidId == null
						|| attentionBidId.toString().equals("")) {
					Map<String, String> p2 = DataHandler.getParameters("72");
					p2.put("id", user.getId());
					p2.put("bidIdSign", mData.get("bidIdSign").toString());
					JsonObjectRequest colReq = new JsonObjectRequest(DataHandler
							.getBuildUrl(p2), null, collectListen,
							DataHandler.getEor(this));
					requen.add(colReq);

				} else {
					Map<String, String> p2 = DataHandler.getParameters("153");
					p2.put("userId", user.getId());
					p2.put("bidId", mData.get("borrowid").toString());
					JsonObjectRequest colReq = new JsonObjectRequest(DataHandler
							.getBuildUrl(p2), null, hasCollectListen,
							DataHandler.getEor(this));
					requen.add(colReq);
				}
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}
			break;
		case R.id.invest_details_borrowUser:
			// Opens the borrower screen keyed by bidUserIdSign; this needs no login.
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("id", mData.get("bidUserIdSign"));
			UIManager.switcher(this, BorrowerInfoActivity.class, info);
			break;
		case R.id.invest_detail_follow:
			if (isLogged) {
				Object attentionId = mData.get("attentionId");
				// An empty attentionId means not following; following sends bidUserIdSign, while
				// unfollowing sends the stored attentionId.
				if (attentionId == null
						|| attentionId.toString().equals("")) {
					// 关注
					Map<String, String> p1 = DataHandler.getParameters("71");
					p1.put("id", user.getId());
					p1.put("bidUserIdSign", mData.get("bidUserIdSign")
							.toString());
					JsonObjectRequest folReq = new JsonObjectRequest(DataHandler
							.getBuildUrl(p1), null, followListen,
							DataHandler.getEor(this));
					requen.add(folReq);
				} else {
					// 取消关注
					Map<String, String> p1 = DataHandler.getParameters("150");
					p1.put("attentionId", mData.get("attentionId").toString());
					JsonObjectRequest folReq = new JsonObjectRequest(DataHandler
							.getBuildUrl(p1), null, hasfollowListen,
							DataHandler.getEor(this));
					requen.add(folReq);
				}
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}
			break;
		case R.id.invest_details_report:
			if (isLogged) {
				// This writes into the shared mData, so the pageType of 1 stays in the map passed
				// to screens opened later.
				mData.put("pageType", 1);
				UIManager.switcher(this, InvestReportActivity.class, mData);
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}
			break;
		case R.id.invest_details_mail:
			if (isLogged) {
				// The receiver is the borrower; this key also stays in mData for later screens.
				mData.put("receiverName", mData.get("borrowername"));
				UIManager.switcher(this, SendMessageActivity.class, mData);
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}
			break;
		case R.id.borrower_records_bill:
			UIManager.switcher(this, BorrowerRecordBidActivity.class, mData);
			break;
		case R.id.invest_details_question:
			if (isLogged) {
				UIManager.switcher(this, BorrowQuestionActivity.class, mData);
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}
			break;
		case R.id.invest_audit_subjects:
			// Toggles the subject list and flips the arrow: down when closing, up when opening.
			boolean subVisible = (sublvWrapper.getVisibility() == View.VISIBLE);
			sublvWrapper.setVisibility(subVisible ? View.GONE : View.VISIBLE);
			ImageView iv = (ImageView) findViewById(R.id.subjectIndicator);
			iv.setImageResource(subVisible ? R.drawable.area_down
					: R.drawable.area_up);
			break;
		case R.id.invest_details_clac:
			Map<String, Object> p = new HashMap<String, Object>();
			// Values joined to an empty string become the text null when their key is missing; the
			// others are passed through unchanged or as null.
			p.put("amount", "" + mData.get("borrowAmount"));
			p.put("apr", "" + mData.get("annualRate"));
			p.put("periodUnit", mData.get("periodUnit"));
			p.put("deadline", mData.get("period"));
			p.put("repayType", mData.get("paymentType"));
			p.put("bonus_type", mData.get("bonusType"));
			p.put("bonus", "" + mData.get("bonus"));
			p.put("award_scale", "" + mData.get("awardScale"));
			UIManager.switcher(this, CalcRateActivity.class, p);
			break;
		case R.id.invest_bt:
			if (isLogged) {
				switch (pageType) {
				case PAGE_TYPE_BORROW_REVIEW:
					UIManager.switcher(this, CheckInfoActivity.class, mData);
					break;
					
				case PAGE_TYPE_BORROW_DATA:
					UIManager.switcher(this, CheckInfoActivity.class, mData);
					break;
					
				case PAGE_TYPE_BORROW_BILL:
					UIManager.switcher(this, BorrowBillActivity.class, mData);
					break;
					
				case PAGE_TYPE_FINANCIAL_BILL:
					UIManager.switcher(this, FinancialBillsActivity.class, mData);
					break;
					
				// The default page type opens the tender screen with borrowid parsed as a long,
				// which throws if that value is not numeric.
				default://投标
					Intent it = new Intent(this, TenderBidSeekActivity.class);
					it.putExtra("X_X", 1);
					it.putExtra("borrowId", Long.parseLong(mData.get("borrowid")
							.toString()));
					startActivity(it);
					// Lets onResume reload the details after a bid, once DataHandler.update is
					// set.
					isUpdate = true;
					break;
				}
			} else {
				UIManager.getLoginDialog(this, R.string.please_login);
			}

			break;
		// A tap on the load status box is the only call site of setRequest in this class.
		case R.id.loadStatusBox:
			setRequest();
			break;
		}

	}

	// 关注
	private Response.Listener<JSONObject> followListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(InvestDetailsActivity.this, R.string.please_login_expired);
			} else if (JSONManager.getError(jobj) == -1) {
				try {
					// Stores the new attentionId so the next tap on the follow button sends an
					// unfollow.
					mData.put("attentionId", jobj.get("attentionId").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				invest_detail_follow
						.setText(getString(R.string.invest_detail_hasfollow));
			}

		}

	};

	// 取消关注
	private Response.Listener<JSONObject> hasfollowListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(InvestDetailsActivity.this, R.string.please_login_expired);
			} else if (JSONManager.getError(jobj) == -1) {
				invest_detail_follow
						.setText(getString(R.string.invest_detail_follow));
				// Clearing attentionId to empty makes the next tap follow again.
				mData.put("attentionId", "");
			}

		}

	};

	// 收藏
	private Response.Listener<JSONObject> collectListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(InvestDetailsActivity.this, R.string.please_login_expired);
			} else {
				// The toast below shows the server's message for any code other than -2, whether
				// or not the favourite was added.
				if (JSONManager.getError(jobj) == -1) {
					invest_collect
							.setImageResource(PersonUtils.getIsCollectIcon(true));
					try {
						mData.put("attentionBidId", jobj.get("attentionBidId")
								.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(InvestDetailsActivity.this,
						JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
			}

		}

	};

	// 取消收藏
	private Response.Listener<JSONObject> hasCollectListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(InvestDetailsActivity.this, R.string.please_login_expired);
			} else {

				if (JSONManager.getError(jobj) == -1) {
					invest_collect
							.setImageResource(PersonUtils.getIsCollectIcon(false));
					// An empty attentionBidId makes the next tap add the favourite again.
					mData.put("attentionBidId", "");
				}
				Toast.makeText(InvestDetailsActivity.this,
						JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
			}

		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows the adapter reports as visible open the preview, with that row's data.
		if(subjectAdapter.isVisible(position)) {
			// The row's map is passed on as it is to the preview screen.
			Map<String, Object> item = subjectAdapter.getItem(position);
			UIManager.switcher(this, CertificatePreviewActivity.class, item);
		}
	}

}

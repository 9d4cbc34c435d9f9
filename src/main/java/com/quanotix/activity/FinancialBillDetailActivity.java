/*
 * Shows one bill's details, fetched by the billId extra of the launching intent together with the
 * logged-in user's id. init queues a single request whose answer goes through initListen to
 * initData. initData opens the login dialog when getError returns -2, shows the server's message
 * for any other value except -1, and otherwise parses the response and fills the text views. Three
 * rows open related screens, and each of them receives the same billId.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FinancialBillDetailData;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账单管理---账单详情
 */
public class FinancialBillDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the parsed bill; it is set only when a successful response has been handled.
	 */
	private FinancialBillDetailData mData;
	/**
	 * The screen's queue, reque, which BaseActivity stops when the screen is destroyed.
	 */
	private RequestQueue requen;
	/**
	 * data init listener
	 */
	private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			initData(jobj);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views can be found during the base
		// class's creation steps.
		setContentView(R.layout.activity_financia_bill_detail);
		super.onCreate(savedInstanceState);

		TitleManager.showTitle(this, null, R.string.borrow_bill_detail_title, true, 0, R.string.tv_back, 0);

	}

	@Override
	protected void findViews() {
		super.findViews();
		// These three rows are handled by onClick, which opens a different screen for each.
		findViewById(R.id.financia_bill_detail_cur_bill_detail)
				.setOnClickListener(this);
		findViewById(R.id.financia_bill_detail_dueDate)
				.setOnClickListener(this);
		findViewById(R.id.financia_bill_detail_cur_bill_history)
				.setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();
		requen = reque;
		Map<String, String> params = DataHandler.getParameters("36");
		// The launching intent must carry extras with a billId, since getExtras() returns null
		// when an intent has none.
		String billId = getIntent().getExtras().getString("billId");
		params.put("billId", billId);
		params.put("user_id", ((BaseApplication) getApplication()).getUser_2()
				.getId());
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(params), null, initListen,
				DataHandler.getEor(this));
		requen.add(request);

	}

	/**
	 * initialize data
	 * 
	 * @param jobj
	 */
	private void initData(JSONObject jobj) {
		// A getError result of -2 means the login has expired, so the user is asked to log in
		// again instead of being shown the data.
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG)
					.show();
		} else {
			// do the convert JSON to Object
			mData = JSON.parseObject(jobj.toString(),
					FinancialBillDetailData.class);
			((TextView) findViewById(R.id.financia_bill_detail_billTitle))
					.setText(mData.getBillTitle());
			((TextView) findViewById(R.id.financia_bill_detail_billNo))
					.setText(mData.getBillNo());
			((TextView) findViewById(R.id.financia_bill_detail_platformName))
					.setText(mData.getPlatformName());
			((TextView) findViewById(R.id.financia_bill_detail_hotline))
					.setText(mData.getHotline());
			((TextView) findViewById(R.id.financia_bill_detail_info))
					.setText("    感谢您使用" + mData.getPlatformName()
							+ "借贷服务，我平台客服专线：" + mData.getHotline()
							+ " 竭诚为您服务！");
			((TextView) findViewById(R.id.financia_bill_detail_userName))
					.setText("尊敬的" + mData.getUserName() + "用户");
			((TextView) findViewById(R.id.financia_bill_detail_cur_bill_billDate))
					.setText(mData.getBillDate());

		}
	}

	@Override
	public void onClick(View view) {
		// Every destination receives the intent's billId under the same key.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("billId", getIntent().getExtras().getString("billId"));
		switch (view.getId()) {
		case R.id.financia_bill_detail_cur_bill_detail:
			UIManager.switcher(this, CurrentBillActivity.class, map);
			break;
		// 到期未还款详单
		case R.id.financia_bill_detail_dueDate:
			UIManager.switcher(this, CurrentBorrowDetail.class, map);
			break;
		// 历史账户账单
		case R.id.financia_bill_detail_cur_bill_history:
			UIManager.switcher(this, HistoryRepaymentActivity.class, map);
			break;
		default:
			break;
		}
	}

}

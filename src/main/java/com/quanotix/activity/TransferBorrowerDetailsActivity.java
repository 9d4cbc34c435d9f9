/*
 * Shows the details of one transferred bill. onCreate sets the layout and a title taken from the
 * intent's "title" extra. init builds a single query from the extras "opt", "key" and "value" and
 * queues a Volley JSON request. initListener passes the reply to initData, which either toasts the
 * server message or parses the entity and fills the text views.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.TransferBorrowerDetailsEntity;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

public class TransferBorrowerDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer_borrwerbill_details);
		super.onCreate(savedInstanceState);
		String title = getIntent().getExtras().getString("title");
		TitleManager.showTitle(TransferBorrowerDetailsActivity.this, null,
				title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		// The extras are read untyped and joined with "", so opt 42 becomes "42" and a missing
		// extra becomes the text "null".
		Object opt = getIntent().getExtras().get("opt");
		Object key = getIntent().getExtras().get("key");
		Object value = getIntent().getExtras().get("value");
		// opt picks the request's parameter set, and the single key/value pair is the one filter
		// sent with it.
		Map<String, String> p = DataHandler.getParameters(opt + "");
		p.put(key + "", value + "");

		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(p), null, initListener,
				DataHandler.getEor(this));

		// The screen's own queue, which BaseActivity stops when the screen is destroyed.
		reque.add(request);
	}

	/**
	 * Volley delivers the parsed JSON here, and it is passed straight to initData.
	 */
	private Response.Listener<JSONObject> initListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jobj) {
			initData(jobj);
		}
	};

	private void initData(JSONObject jobj) {
		// An error code of -1 is the only case that shows data; any other code shows the server's
		// message.
		if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(TransferBorrowerDetailsActivity.this,
					JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
		} else {
			TransferBorrowerDetailsEntity mData = JSON.parseObject(
					jobj.toString(), TransferBorrowerDetailsEntity.class);

			// These three amounts reach parseAmount as "0" instead of null when missing; the other
			// fields are passed as received.
			if (mData.getCollectCapital() == null) {
				mData.setCollectCapital("0");
			}
			if (mData.getInterestSum() == null) {
				mData.setInterestSum("0");
			}
			if (mData.getReceivedAmount() == null) {
				mData.setReceivedAmount("0");
			}

			DecimalFormat mFormat = new DecimalFormat("####.##");
			// 移交表编号
			((TextView) findViewById(R.id.transfer_borrower_details_borrowid))
					.setText(mData.getBorrowid());

			// 借款人
			((TextView) findViewById(R.id.transfer_borrower_details_borrowerName))
					.setText(mData.getBorrowerName());

			// 借款类型
			((TextView) findViewById(R.id.transfer_borrower_details_borrowType))
					.setText(mData.getBorrowType());

			// 借款标题
			((TextView) findViewById(R.id.transfer_borrower_details_borrowTitle))
					.setText(mData.getBorrowTitle());

			// 投资金额
			((TextView) findViewById(R.id.transfer_borrower_details_bidCapital))
					.setText(StringManager
							.parseAmount(mData.getBidCapital()) + "元");

			// 借款利率
			((TextView) findViewById(R.id.transfer_borrower_details_annualRate))
					.setText(StringManager.parseAmount(mData.getAnnualRate())
							+ "%");

			// 预期利息
			((TextView) findViewById(R.id.transfer_borrower_details_interestSum))
					.setText(StringManager.parseAmount(mData.getInterestSum())
							+ "元");

			// 应收金额
			((TextView) findViewById(R.id.transfer_borrower_details_receivedAmount))
					.setText(StringManager.parseAmount(mData
							.getReceivedAmount()) + "元");

			// 剩余应收金额
			((TextView) findViewById(R.id.transfer_borrower_details_surplusAmount))
					.setText(StringManager.parseAmount(mData.getRemain_received_amount())
							+ "元");

			// 到期日
			((TextView) findViewById(R.id.transfer_borrower_details_expiryDate))
					.setText(DateUtils
							.parseMicroDateStr(mData.getExpiryDate()));

			// 已收本金
			((TextView) findViewById(R.id.transfer_borrower_details_collectCapital))
					.setText(StringManager.parseAmount(mData
							.getCollectCapital()) + "元");

		}
	}

}

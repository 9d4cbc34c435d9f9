/*
 * Shows the borrow details behind one bill, opened with a billId extra. init, called from
 * BaseActivity.onCreate after the layout is set, sends request code "320" with that billId and the
 * user's id. The response is checked for errors and, on success, parsed into
 * CurrentBorrowDetailData and written into nine text views.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CurrentBorrowDetailData;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 借款详情 of a bill, opened with a billId: the borrow behind the bill (code 320).
 */
public class CurrentBorrowDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_current_borrow_detail);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_current_borrow, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		Map<String, String> p = DataHandler.getNewParameters("320");
		p.put("billId", getIntent().getStringExtra("billId"));
		p.put("user_id", User.getUser().getId());
		reque.add(new JsonObjectRequest(DataHandler.getBuildUrl(p), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jobj) {
						initData(jobj);
					}
				}, DataHandler.getEor(this)));
	}

	private void initData(JSONObject jobj) {
		// The error codes are read as on the other screens: -2 asks for a new login, any value
		// other than -1 shows the server's message, and -1 fills the views.
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			ToastManager.show(this, JSONManager.getMsg(jobj));
		} else {
			// The whole response object is parsed, so the detail fields sit at its top level
			// beside the error code.
			CurrentBorrowDetailData d = JSON.parseObject(jobj.toString(), CurrentBorrowDetailData.class);
			setText(R.id.cbd_borrowTitle, d.getBorrowTitle());
			// The initial amount uses the dot decimal format while the other money fields go
			// through parseAmount. Money fields get the 元 suffix, the borrow count gets 次 and the
			// rate gets %.
			setText(R.id.cbd_initial_amount, StringManager.getDotDecimalFormat(d.getInitial_amount()) + "元");
			setText(R.id.cbd_borrowAmount, StringManager.parseAmount(d.getBorrowAmount()) + "元");
			setText(R.id.cbd_interestSum, StringManager.parseAmount(d.getInterestSum()) + "元");
			setText(R.id.cbd_borrowNum, d.getBorrowNum() + "次");
			setText(R.id.cbd_annualRate, d.getAnnualRate() + "%");
			setText(R.id.cbd_eachPayment, StringManager.parseAmount(d.getEachPayment()) + "元");
			// Paid and remaining periods are shown as the strings the entity returns, with no
			// unit.
			setText(R.id.cbd_paidPeriods, d.getPaidPeriods());
			setText(R.id.cbd_remainPeriods, d.getRemainPeriods());
		}
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}

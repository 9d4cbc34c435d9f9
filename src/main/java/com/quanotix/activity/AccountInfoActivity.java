/*
 * Shows the logged-in user's account fields and opens CompleteUserInfoActivity from the
 * info_complete row. The account fields come from a request with code "323" and the user's id.
 * onCreate puts the status box into its loading state, and each click on the box sends the request
 * again. The response listener fills six text fields on success, shows a login dialog when the
 * session has expired, and otherwise toasts the server message.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账户信息 (personal user): the account fields fetched with request code "323", and an entry to
 * 完善资料.
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

	private LoadStatusBox loadStatusBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_account_info);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_account_info, true, 0,
				R.string.tv_back, 0);
		$(R.id.info_complete).setOnClickListener(this);
		loadStatusBox = (LoadStatusBox) $(R.id.loadStatusBox);
		loadStatusBox.setOnClickListener(this);
		// The first request is sent from the status box's own click.
		loadStatusBox.loading();
	}

	@Override
	public void onClick(View v) {
		// Only info_complete is handled on its own; every other view registered here, which is the
		// status box, falls through to sending the request.
		if (v.getId() == R.id.info_complete) {
			UIManager.switcher(fa, CompleteUserInfoActivity.class);
			return;
		}
		Map<String, String> map = DataHandler.getNewParameters("323");
		map.put("id", User.getUser().getId());
		MySingleton.getInstance(fa).addToRequestQueue(new JsonObjectRequest(
				DataHandler.getBuildUrl(map), null, listener,
				DataHandler.getEor(fa, loadStatusBox)));
	}

	private Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The box leaves its loading state before the error code is checked, so it is cleared
			// on whichever branch runs.
			loadStatusBox.success();
			// Error code -1 means success and -2 an expired login; any other value is a failure,
			// and its msg is toasted.
			if (JSONManager.getError(response) == -1) {
				show(R.id.info_username, response, "username");
				show(R.id.info_real_name, response, "realName");
				show(R.id.info_id_card, response, "idCard");
				show(R.id.info_phone, response, "phone");
				show(R.id.info_email, response, "email");
				show(R.id.info_bank_card, response, "bankCard");
			} else if (JSONManager.getError(response) == -2) {
				UIManager.getLoginDialog(fa, R.string.please_login_expired);
			} else {
				ToastManager.showShort(fa, JSONManager.getMsg(response));
			}
		}
	};

	/** A missing or empty field shows 未填写. */
	private void show(int id, JSONObject response, String key) {
		// isNull is true both for a missing key and for a JSON null, so neither reaches optString,
		// which would turn a JSON null into the text "null".
		String value = response.isNull(key) ? "" : response.optString(key);
		((TextView) $(id)).setText(value.length() == 0 ? getString(R.string.info_not_set) : value);
	}
}

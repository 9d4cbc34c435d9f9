/*
 * Logs the user in. findViews binds the two fields, and setListener wires the submit button and
 * the forgotten-password link. onClick sends code 301 through DataHandler, and its handler stores
 * the answer's user in BaseApplication, asks UserRefreshManager to refresh with the answer's msg,
 * then closes the screen. The forgotten-password fragment is stacked into sliding_view, whose
 * visibility follows the back stack count.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.fragment.Findtpd1Fragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.tsay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录: sends the user name and the encrypted password (code 301). On success the answer's user
 * becomes the application's user and every registered view is refreshed; a refusal shows the
 * server's msg through JsonListener.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText username;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_login, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		super.findViews();
		username = (EditText) $(R.id.login_username);
		password = (EditText) $(R.id.login_password);
	}

	@Override
	protected void setListener() {
		super.setListener();
		$(R.id.login_submit).setOnClickListener(this);
		// 忘记密码: 找回登录密码的页面放进 sliding_view，盖住登录表单
		$(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// addToBackStack lets the back key remove the fragment, and that change reaches
				// the listener below, which hides sliding_view again.
				getSupportFragmentManager().beginTransaction().add(R.id.sliding_view,
						Findtpd1Fragment.getNewInstance(Findtpd1Fragment.loginPW)).addToBackStack(null).commit();
			}
		});
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Visible only while some fragment is stacked: one entry after the link is tapped
				// shows the view, and zero entries after back hides it.
				$(R.id.sliding_view).setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0
						? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = DataHandler.getNewParameters("301");
		map.put("username", username.getText().toString().trim());
		// The user name is trimmed but the password is not, so spaces the user typed stay part of
		// the encrypted password.
		map.put("password", DataHandler.encrypt3DES(password.getText().toString()));
		DataHandler.sendTrueRequest(reque, map, fa, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject json = (JSONObject) msg.obj;
				User user = JSON.parseObject(json.optString("user"), User.class);
				BaseApplication.getInstance().setUser(user);
				UserRefreshManager.getInstance().refresh(-1, json.optString("msg"));
				finish();
			}
		}, true);
	}
}

package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanotix.BaseApplication;
import com.quanotix.engine.ServerConfig;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * Shows the page of the extra "url" under the extra "title". Opened with no url (the hall's 充值
 * icon) it shows the current user's recharge page. As a payment result page (extra "payResult") it
 * returns result code 100.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (url == null) {
			url = ServerConfig.getServerRoot() + "/app/recharge?id="
					+ BaseApplication.getInstance().getUser_2().getId();
			title = getString(R.string.screen_recharge);
		}
		TitleManager.showTitle(this, null, title, true, 0, R.string.tv_back, 0);
		WebView web = (WebView) findViewById(R.id.webview);
		// Links and form posts stay in this view instead of opening a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
		// PayManager's result page (request 100) tells the payer that the payment went through.
		if (getIntent().getBooleanExtra("payResult", false)) {
			setResult(100);
		}
	}
}

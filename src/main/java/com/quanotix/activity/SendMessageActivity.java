/*
 * Sends an inner message. init reads the receiver name from the intent and shows it, and the
 * submit button runs send. send checks the trimmed title and content, then sends code 313 with the
 * sender's id, the receiver, the title and the content. On success a toast is shown and the screen
 * closes.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import java.util.Map;

/**
 * 发送站内信 to a bid's borrower (extra "receiverName"): title and content, sent with code 313.
 */
public class SendMessageActivity extends BaseActivity {

	private EditText title, content;
	private String receiverName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_send_message);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_send_message, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		title = (EditText) $(R.id.send_title);
		content = (EditText) $(R.id.send_content);
	}

	@Override
	protected void init() {
		receiverName = getIntent().getStringExtra("receiverName");
		((TextView) $(R.id.send_receiver)).setText(String.format(getString(R.string.sender_name), receiverName));
	}

	@Override
	protected void setListener() {
		$(R.id.send_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String t = title.getText().toString().trim();
		String c = content.getText().toString().trim();
		// An empty title returns before content is checked, so only one toast shows at a time,
		// title first.
		if (t.length() == 0) {
			ToastManager.showShort(this, getString(R.string.send_title_empty));
			return;
		}
		if (c.length() == 0) {
			ToastManager.showShort(this, getString(R.string.send_content_empty));
			return;
		}
		// The trimmed values are what is sent, so leading and trailing spaces never reach the
		// server.
		Map<String, String> map = DataHandler.getNewParameters("313");
		map.put("id", ComAsk.getUser(this).getId());
		map.put("receiverName", receiverName);
		map.put("title", t);
		map.put("content", c);
		DataHandler.sendTrueRequest(reque, map, this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ToastManager.showShort(fa, getString(R.string.send_success));
				// The screen closes only inside this handler, once the request has answered.
				finish();
			}
		}, true);
	}
}

/*
 * Shows the inner message entry screen with a back title bar, and its one listener opens
 * SendMailBoxAct.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;

import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;

/**
 * 站内信 (内部短信): the entry to the sent-mail box.
 */
public class InnerMessage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_inner_message);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_inner_message, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void setListener() {
		// The send box row is the only view given a listener; UIManager.switcher moves from fa to
		// SendMailBoxAct.
		$(R.id.inner_send_box).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIManager.switcher(fa, SendMailBoxAct.class);
			}
		});
	}
}

/*
 * Opens the security-question screen: after the title bar is set up, it asks ComAsk for the
 * question status and, when the reply arrives, adds one of two fragments into R.id.sliding_view;
 * the top-left bar acts as back.
 */
package com.quanotix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.quanotix.engine.ComAsk;
import com.quanotix.fragment.SecQueDisplayFragment;
import com.quanotix.fragment.SecQueSetFragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

public class SecurityAnsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_tpw);
		TitleManager.showTitle(this, null, R.string.aqwtsz, true,
				Color.TRANSPARENT, R.string.tv_back, Color.TRANSPARENT);
		ComAsk.getSecurityQues(this, new Handler() {
			public void handleMessage(Message msg) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				// msg.obj must be a Boolean; true adds the fragment that displays the questions,
				// false the one for setting them.
				if ((Boolean) msg.obj) {
					ft.add(R.id.sliding_view, new SecQueDisplayFragment());
				} else {
					ft.add(R.id.sliding_view, new SecQueSetFragment());
				}
				// commitAllowingStateLoss lets a late reply add its fragment after the activity
				// state is saved, where commit() would throw.
				ft.commitAllowingStateLoss();
			}
		});
		LinearLayout ll = (LinearLayout) findViewById(R.id.top_left_ll);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

}

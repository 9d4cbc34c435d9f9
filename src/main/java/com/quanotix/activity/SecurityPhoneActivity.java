/*
 * Opens the security-phone screen: ComAsk reports the phone status, and the handler adds either
 * the stored-phone fragment or the set-up fragment to R.id.sliding_view; the top-left bar acts as
 * back.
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
import com.quanotix.fragment.PhomailFragment;
import com.quanotix.fragment.PhomailSetFragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

public class SecurityPhoneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_tpw);
		TitleManager.showTitle(this, null, R.string.szaqsj, true,
				Color.TRANSPARENT, R.string.tv_back, Color.TRANSPARENT);
		ComAsk.getPhoneStatus(this, new Handler() {
			public void handleMessage(Message m) {
				Bundle bun = m.getData();
				// m.getData() returns the message's own bundle, so the later m.getData() call
				// hands PhomailFragment this same bundle, already carrying TYPE "phone".
				bun.putString("TYPE", "phone");
				// A missing "status" key reads as false and leads to the set-up fragment.
				boolean status = bun.getBoolean("status");
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				if (status) {
					ft.add(R.id.sliding_view, PhomailFragment.getNewInstance(m.getData()));
				} else {
					ft.add(R.id.sliding_view, PhomailSetFragment.getNewInstance("phone"));
				}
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

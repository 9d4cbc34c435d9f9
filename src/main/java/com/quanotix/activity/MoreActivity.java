/*
 * Shows the installed version name. A tap on the check button asks the server with code 321. The
 * handler builds an UpdateManager from the answer's downloadPath and passes it versionCode, and it
 * toasts the latest-version text when checkUpdate returns false.
 */
package com.quanotix.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;
import com.quanotix.update.UpdateManager;

import org.json.JSONObject;

/**
 * 更多: the app's version and a check for a new one (code 321), which UpdateManager offers to
 * download when it is newer.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_more, true, 0,
				R.string.tv_back, 0);
		try {
			// Flag 0 asks for no extra package data, since only versionName is read. If the lookup
			// throws, the exception is printed and the version text stays as the layout sets it.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.more_version)).setText(info.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.more_check_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		DataHandler.sendTrueRequest(reque, DataHandler.getNewParameters("321"), this, handler, true);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 200 is acted on, and any other message leaves the screen unchanged.
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				UpdateManager um = new UpdateManager(MoreActivity.this, job.optString("downloadPath"));
				// optInt gives 0 when the answer lacks versionCode, and that 0 is what checkUpdate
				// then receives.
				if (!um.checkUpdate(job.optInt("versionCode"))) {
					ToastManager.showShort(MoreActivity.this, getString(R.string.hall_latest));
				}
			}
		}
	};
}

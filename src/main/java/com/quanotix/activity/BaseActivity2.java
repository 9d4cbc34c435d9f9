package com.quanotix.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.tsay.R;

/**
 * Base of the screens with the platform action bar. onPreActionBar() lets a subclass set its
 * title and right menu before the bar is shown; right menu mode 1 adds a share item.
 */
public class BaseActivity2 extends FragmentActivity {

	private static final int MENU_SHARE = 1;

	protected FragmentActivity fa;
	protected RequestQueue requen;

	private String activityTitle;
	private int rightMenuMode;
	private String shareUrl, shareTitle, shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		fa = this;
		super.onCreate(savedInstanceState);
		requen = Volley.newRequestQueue(this);
		onPreActionBar();
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle(activityTitle);
	}

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	protected void onPreActionBar() {
	}

	protected View $(int id) {
		return findViewById(id);
	}

	public void setActivityTitle(String title) {
		activityTitle = title;
		setTitle(title);
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setRightMenuMode(int mode) {
		rightMenuMode = mode;
	}

	/**
	 * Keeps what the share item sends. The image is not sent: a plain text share carries the
	 * title, the text and the link.
	 */
	public void setShareManager(String imgUrl, String url, String title, String text) {
		shareUrl = url;
		shareTitle = title;
		shareText = text;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (rightMenuMode == 1) {
			menu.add(0, MENU_SHARE, 0, R.string.ui_share)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case MENU_SHARE:
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			it.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
			it.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareText + "\n" + shareUrl);
			startActivity(Intent.createChooser(it, getString(R.string.ui_share)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base of the screens that draw their own title bar. Subclasses set their layout before
 * super.onCreate, which binds the views and then calls findViews(), init() and setListener().
 */
public class BaseActivity extends FragmentActivity {

	protected FragmentActivity fa;
	protected RequestQueue reque;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		fa = this;
		super.onCreate(savedInstanceState);
		reque = Volley.newRequestQueue(this);
		ButterKnife.bind(this);
		findViews();
		init();
		setListener();
	}

	@Override
	protected void onDestroy() {
		reque.stop();
		super.onDestroy();
	}

	protected View $(int id) {
		return findViewById(id);
	}

	protected void findViews() {
	}

	protected void init() {
	}

	protected void setListener() {
	}
}

/*
 * Base for screens whose pages sit in a ViewPager driven by radio buttons. onCreate sets the
 * layout and finds the pager, then calls the subclass's onPrepareTab before attaching mAdapter.
 * Checking a radio button moves the pager to that button's index in radioId. The page callbacks
 * are empty, so swiping does not update the buttons.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioGroup;

import com.quanotix.tsay.R;

import java.util.ArrayList;

public abstract class UnderlineTabActivity extends BaseActivity2 implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	protected PagerAdapter mAdapter;

	private RadioGroup group;

	private ViewPager mPager;
	/**
	 * Radio ids in page order; position i here must match page i of mAdapter.
	 */
	protected ArrayList<Integer> radioId = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.underline_tab_vpi);
		mPager = (ViewPager) findViewById(R.id.pager);
		// Must run before setAdapter, because onPrepareTab is where subclasses assign mAdapter.
		onPrepareTab();
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.v("cheche cah", "lwejkflwejf");
		// An id's index in radioId selects the page, e.g. the second id listed opens page 1.
		mPager.setCurrentItem(radioId.indexOf(checkedId));
	}

	/**
	 * Subclasses fill mAdapter and radioId here.
	 */
	protected abstract void onPrepareTab();

	/** The pages need no paging callbacks. */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

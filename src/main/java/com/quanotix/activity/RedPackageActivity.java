/*
 * Builds the red packet screen: one AccountPackageFragment per string in package_types, with the
 * page position as the packet type and the string as its tab title.
 */
package com.quanotix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanotix.fragment.AccountPackageFragment;
import com.quanotix.tsay.R;

/**
 * 我的红包: one page of AccountPackageFragment per red packet type (0 未使用, 1 已使用, 2 已过期).
 */
public class RedPackageActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_red_package));
	}

	@Override
	protected void onPrepareTab() {
		// Read once when the tabs are prepared, and final so the anonymous adapter can use it; its
		// length sets the page count.
		final String[] titles = getResources().getStringArray(R.array.package_types);
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return AccountPackageFragment.getInstance(position);
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		};
	}
}

/*
 * Builds a two-page tab screen. Page 0 shows ShortBorrowFragment and any other position shows
 * ShortFinanceFragment, each with a matching tab title.
 */
package com.quanotix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanotix.fragment.ShortBorrowFragment;
import com.quanotix.fragment.ShortFinanceFragment;
import com.quanotix.tsay.R;

/**
 * 账单管理 of a company user: its borrow bills (ShortBorrowFragment) and finance bills
 * (ShortFinanceFragment) as two pages.
 */
public class ShortBillActivity extends UnderlineTabActivity {

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_short_bill));
	}

	@Override
	protected void onPrepareTab() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Builds a new fragment on each call; FragmentPagerAdapter calls getItem only when
				// it holds no fragment for that position yet.
				return position == 0 ? new ShortBorrowFragment() : new ShortFinanceFragment();
			}

			@Override
			public int getCount() {
				// Fixed at two, matching the two cases in getItem and getPageTitle.
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.short_bill_tab_borrow
						: R.string.short_bill_tab_finance);
			}
		};
	}
}

/*
 * Builds a titled tab screen whose pager shows one FinanceCompanyFragment per entry of TITLES, the
 * page position being the fragment's type.
 */
package com.quanotix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanotix.fragment.FinanceCompanyFragment;
import com.quanotix.tsay.R;

/**
 * 中小企业财富管理: the company products in three pages, FinanceCompanyFragment types 0, 1, 2
 * (短期, 定期, 其它; server types 4, 5, 6).
 */
public class FinanceCompanyActivity extends UnderlineTabActivity {

	/**
	 * The page count and each tab title come from this array, so its order fixes which position,
	 * and so which fragment type, each title labels.
	 */
	private static final int[] TITLES = { R.string.finance_company_short,
			R.string.finance_company_regular, R.string.finance_company_others };

	@Override
	protected void onPreActionBar() {
		setActivityTitle(getString(R.string.screen_finance_company));
	}

	@Override
	protected void onPrepareTab() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0, 1 or 2 is passed straight through as the type.
				return FinanceCompanyFragment.getInstance(position);
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(TITLES[position]);
			}
		};
	}
}

package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanotix.fragment.AccountFragment;
import com.quanotix.fragment.BorrowFragment;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.fragment.CommunicationFragment;
import com.quanotix.fragment.FinanceFragment;
import com.quanotix.fragment.InvestListFragment;
import com.quanotix.fragment.KnowledgeFragment;
import com.quanotix.fragment.NewsFragment;
import com.quanotix.tsay.R;

/**
 * The start screen: a tab bar over one container. Each tab's fragment is added the first time the
 * tab is chosen, tagged by the tab's index ("0" hall ... "7" account), and hidden while another
 * tab shows. InvestAdapter finds the invest list by its tag "1".
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private static final int TAB_COUNT = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(this);
		// After a restore the fragments and the checked tab come back by themselves. The button
		// is checked rather than the group: RadioGroup.check reports the change twice.
		if (savedInstanceState == null) {
			((RadioButton) tabs.getChildAt(0)).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showTab(group.indexOfChild(group.findViewById(checkedId)));
	}

	private void showTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_COUNT; i++) {
			Fragment f = fm.findFragmentByTag("" + i);
			if (f != null && i != index) {
				ft.hide(f);
			}
		}
		Fragment f = fm.findFragmentByTag("" + index);
		if (f == null) {
			ft.add(R.id.main_content, newTab(index), "" + index);
		} else {
			ft.show(f);
		}
		ft.commit();
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new CenterHallFragment();
		case 1:
			return new InvestListFragment();
		case 2:
			return new FinanceFragment();
		case 3:
			return new BorrowFragment();
		case 4:
			return new NewsFragment();
		case 5:
			return new KnowledgeFragment();
		case 6:
			return new CommunicationFragment();
		default:
			return new AccountFragment();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CenterHallFragment starts AddFeaturesActivity from this activity, so its result arrives
		// here and is handed on.
		if (requestCode == 1001) {
			getSupportFragmentManager().findFragmentByTag("0")
					.onActivityResult(requestCode, resultCode, data);
		}
	}
}

package com.quanotix.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment base that keeps its host activity as parent.
 */
public class BaseFragment2 extends Fragment {

	public FragmentActivity parent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		parent = (FragmentActivity) activity;
	}
}

package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Sets the three security questions and their answers.
 */
public class SecQueSetFragment extends Fragment {

	public static SecQueSetFragment getNewInstance(String type) {
		SecQueSetFragment f = new SecQueSetFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}
}

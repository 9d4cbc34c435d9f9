package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Sets a new trade password after it was found ("reset").
 */
public class SetTransFragment extends Fragment {

	public static SetTransFragment getNewInstance(String type) {
		SetTransFragment f = new SetTransFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}
}

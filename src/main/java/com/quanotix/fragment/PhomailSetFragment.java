package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Binds a new email address or phone number; TYPE is "email" or "phone".
 */
public class PhomailSetFragment extends Fragment {

	public static PhomailSetFragment getNewInstance(String type) {
		PhomailSetFragment f = new PhomailSetFragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}
}

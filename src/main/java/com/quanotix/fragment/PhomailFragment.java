package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows the bound email address or phone number: the arguments hold "PhoMail" and "TYPE".
 */
public class PhomailFragment extends Fragment {

	public static PhomailFragment getNewInstance(Bundle arg) {
		PhomailFragment f = new PhomailFragment();
		f.setArguments(arg);
		return f;
	}
}

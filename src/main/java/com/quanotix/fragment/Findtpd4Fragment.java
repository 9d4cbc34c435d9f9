package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Sets a new login password for the phone checked by Findtpd1Fragment.
 */
public class Findtpd4Fragment extends Fragment {

	public static Findtpd4Fragment getNewInstance(String type) {
		Findtpd4Fragment f = new Findtpd4Fragment();
		Bundle arg = new Bundle();
		arg.putString("TYPE", type);
		f.setArguments(arg);
		return f;
	}
}

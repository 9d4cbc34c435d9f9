/*
 * Shows the bound email or phone. Tapping the change button swaps in Findtpd2Fragment, which
 * checks the security step first. Both steps read TYPE from the arguments, and any value other
 * than "email" counts as phone.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.tsay.R;

/**
 * 已绑定的邮箱或手机: 参数中 "PhoMail" 为地址, "TYPE" 为 "email"/"phone"; 修改要先答对安全问题.
 */
public class PhomailFragment extends Fragment implements View.OnClickListener {

	public static PhomailFragment getNewInstance(Bundle arg) {
		PhomailFragment f = new PhomailFragment();
		f.setArguments(arg);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phomail, container, false);
		boolean email = "email".equals(getArguments().getString("TYPE"));
		((TextView) v.findViewById(R.id.phomail_info)).setText(getString(
				email ? R.string.phomail_email : R.string.phomail_phone,
				getArguments().getString("PhoMail")));
		v.findViewById(R.id.phomail_change).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		String type = "email".equals(getArguments().getString("TYPE")) ? Findtpd2Fragment.securityEmail
				: Findtpd2Fragment.securityPhone;
		// Using replace with addToBackStack in sliding_view lets Back return to this screen from
		// the check step.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.sliding_view, Findtpd2Fragment.getNewInstance(type))
				.addToBackStack(null).commit();
	}
}

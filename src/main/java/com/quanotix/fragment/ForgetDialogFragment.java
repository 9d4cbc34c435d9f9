/*
 * Shows a message dialog with one button. The positive button has a null listener, so tapping it
 * only dismisses the dialog.
 */
package com.quanotix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quanotix.tsay.R;

/**
 * 忘记问题: 告诉用户安全问题答案只能由客服核实后重置.
 */
public class ForgetDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.sec_forget_msg)
				.setPositiveButton(R.string.sec_ok, null).create();
	}
}

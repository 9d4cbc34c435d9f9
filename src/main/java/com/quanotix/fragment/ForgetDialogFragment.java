package com.quanotix.fragment;

import android.support.v4.app.DialogFragment;

/**
 * Opened by 忘记问题 while finding the trade password.
 */
public class ForgetDialogFragment extends DialogFragment {
}

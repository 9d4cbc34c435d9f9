package com.quanotix.fragment;

import android.support.v4.app.Fragment;

/**
 * Shows the security questions that are set.
 */
public class SecQueDisplayFragment extends Fragment {
}

/*
 * Writes debug-level log messages under one fixed tag.
 */
package com.quanotix.manager;

import android.util.Log;

/**
 * 日志
 */
public class L {

	private static final String TAG = "quanotix";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}

/*
 * Reads the current display width in pixels from a context's resources.
 */
package com.quanotix.manager;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceManager {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

/*
 * Formats epoch-millisecond times as dates in the default time zone, dash-separated or in 年月日
 * style.
 */
package com.quanotix.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期显示
 */
public class ActivityUtils {

	/**
	 * e.g. 2015-06-01
	 */
	public static String getSimpleDate(long time) {
		// A new formatter per call, so no instance is shared.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * e.g. 2015年06月01日
	 */
	public static String getSimpleDate2(long time) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
	}
}

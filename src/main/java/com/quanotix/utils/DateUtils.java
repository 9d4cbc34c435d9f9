package com.quanotix.utils;

/**
 * 日期文字
 */
public class DateUtils {

	/**
	 * Drops the fraction of a second that the server's dates carry, e.g. "2015-06-01 12:00:00.0"
	 * gives "2015-06-01 12:00:00".
	 */
	public static String parseMicroDateStr(String date) {
		if (date == null) {
			return null;
		}
		int dot = date.lastIndexOf('.');
		return dot < 0 ? date : date.substring(0, dot);
	}
}

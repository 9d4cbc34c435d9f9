package com.quanotix.manager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.quanotix.utils.T;

/**
 * 字符串的检查与格式化
 */
public class StringManager {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号码：1 开头的 11 位数字, e.g. 13800138000
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static boolean checkEmail(String email) {
		return email != null
				&& email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * Grouped with two decimals, e.g. 1234567 gives "1,234,567.00".
	 */
	public static String getDotDecimalFormat(double value) {
		return T.parseDouble(value);
	}

	/**
	 * Up to two decimals, no grouping, e.g. 100.0 gives "100" and 99.5 gives "99.5".
	 */
	public static String getDecimalFormat(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	public static String getTime(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * Two decimals without grouping (also sent to the server), e.g. 750 gives "750.00".
	 */
	public static String parseDouble(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * 金额：grouped with two decimals; no value (null, "", "null") counts as 0.
	 */
	public static String parseAmount(String amount) {
		if (isEmpty(amount) || "null".equals(amount)) {
			return getDotDecimalFormat(0);
		}
		return getDotDecimalFormat(Double.parseDouble(amount));
	}

	public static String parseAmount(long amount) {
		return getDotDecimalFormat(amount);
	}

	/**
	 * The whole part of a number text, e.g. "45.6" gives 45; no value gives 0.
	 */
	public static int parseInt(String str) {
		if (isEmpty(str) || "null".equals(str)) {
			return 0;
		}
		return (int) Double.parseDouble(str);
	}
}

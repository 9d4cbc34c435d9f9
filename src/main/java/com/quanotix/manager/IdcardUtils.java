/*
 * Checks Chinese ID numbers: 18-digit ones by weighted checksum plus birth date, old 15-digit ones
 * by birth date alone.
 */
package com.quanotix.manager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验
 */
public class IdcardUtils {

	/** 前 17 位的加权因子 */
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9,
			10, 5, 8, 4, 2 };
	/** 加权和除以 11 的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 18 位号码（17 位数字、校验码、真实的出生日期）或旧的 15 位号码（15 位数字、出生日期 yyMMdd）.
	 */
	public static boolean validateCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Uppercasing lets a lowercase x check character match.
		String card = idCard.trim().toUpperCase();
		if (card.matches("\\d{17}[\\dX]")) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (card.charAt(i) - '0') * POWER[i];
			}
			// The sum mod 11 indexes CHECK_CODES, e.g. remainder 2 expects X.
			return CHECK_CODES.charAt(sum % 11) == card.charAt(17)
					&& isBirthday(card.substring(6, 14));
		}
		if (card.matches("\\d{15}")) {
			// The two-digit year is read as 19xx, e.g. 850101 becomes 19850101.
			return isBirthday("19" + card.substring(6, 12));
		}
		return false;
	}

	/**
	 * yyyyMMdd: an existing date, not after today.
	 */
	private static boolean isBirthday(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 20150230 instead of rolling them over.
		sdf.setLenient(false);
		try {
			return !sdf.parse(date).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}

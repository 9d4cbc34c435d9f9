package com.quanotix.manager;

import android.content.Context;
import android.content.res.Resources;

import com.quanotix.tsay.R;

import java.util.Calendar;

/**
 * 用户与标的信息的显示
 */
public class PersonUtils {

	/**
	 * 标的状态, indexed by the status code 0-5.
	 */
	private static final String[] BID_STATUS = { "审核中", "招标中", "招标中", "满标待审",
			"还款中", "已还款" };

	/**
	 * A picture path from the server as a full address.
	 */
	public static String getImgPath(String path) {
		return Utils.getImageUrl(path);
	}

	/**
	 * 早上好 / 中午好 / 下午好 / 晚上好 by the hour of the day.
	 */
	public static String getGreeting() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 5 && hour < 11) {
			return "早上好";
		} else if (hour >= 11 && hour < 13) {
			return "中午好";
		} else if (hour >= 13 && hour < 18) {
			return "下午好";
		}
		return "晚上好";
	}

	public static int getIsVipIcon(boolean isVip) {
		return isVip ? R.drawable.core_vip : R.drawable.core_vip_no;
	}

	public static int getIsCollectIcon(boolean isCollect) {
		return isCollect ? R.drawable.core_collect : R.drawable.core_collect_no;
	}

	/**
	 * 借款标状态; a code outside 0-5 shows "已结束".
	 */
	public static String getborrowStatus(Resources res, int status) {
		return getBidStatus(status);
	}

	public static String getBidStatus(int status) {
		if (status >= 0 && status < BID_STATUS.length) {
			return BID_STATUS[status];
		}
		return "已结束";
	}

	/**
	 * 进度百分比 from the server's text, e.g. "45.6" or "45.6%" gives 45.
	 */
	public static int getSchedule(String schedule) {
		return StringManager.parseInt(schedule == null ? null : schedule.replace("%", "").trim());
	}

	/**
	 * 姓名只显示第一个字, e.g. 张三 gives 张**.
	 */
	public static String getName(String name) {
		if (name == null || name.length() == 0) {
			return "";
		}
		return name.substring(0, 1) + "**";
	}

	/**
	 * 身份证号只显示前后四位, e.g. 1101**********1234.
	 */
	public static String getIdentity(String idNumber) {
		if (idNumber == null || idNumber.length() <= 8) {
			return idNumber;
		}
		StringBuilder sb = new StringBuilder(idNumber.substring(0, 4));
		for (int i = 8; i < idNumber.length(); i++) {
			sb.append('*');
		}
		return sb.append(idNumber.substring(idNumber.length() - 4)).toString();
	}

	/**
	 * html: the key in keyColor followed by the value in valueColor.
	 */
	public static String gethtmlText(String keyColor, String key,
			String valueColor, String value) {
		return "<font color=\"" + keyColor + "\">" + key + "</font><font color=\""
				+ valueColor + "\">" + value + "</font>";
	}

	/**
	 * html record line, e.g. "借款记录：<font>3</font>次正常"; a second number (not "") is added after
	 * the first, e.g. "还款记录：5次正常，1次逾期".
	 */
	public static String getRecord(String title, int num, String numText,
			Object num2, String num2Text) {
		String record = title + "<font color=\"#ff6600\">" + num + "</font>" + numText;
		if (num2 != null && num2.toString().length() > 0) {
			record += "，<font color=\"#ff6600\">" + num2 + "</font>" + num2Text;
		}
		return record;
	}

	/**
	 * 期限单位: 1 天; 0 and 2 个月; 3 and -1 年 (Invest uses 0 month / 1 day, the finance
	 * products 1 day / 2 month / 3 year).
	 */
	public static String getTimeUnit(int unit, Context context) {
		switch (unit) {
		case 1:
			return "天";
		case 3:
		case -1:
			return "年";
		default:
			return "个月";
		}
	}
}

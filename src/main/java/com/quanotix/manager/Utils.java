package com.quanotix.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanotix.engine.ServerConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工具方法
 */
public class Utils {

	/**
	 * A meta-data value of the application in the manifest, or null.
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * A file path on the server as a full address; a full address stays as it is.
	 */
	public static String getImageUrl(String path) {
		if (path == null || path.length() == 0 || path.startsWith("http")) {
			return path;
		}
		return ServerConfig.getServerRoot() + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * 当前时间, e.g. 2015-06-01 12:30:00
	 */
	public static String getCurDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 发信时间：今天的只显示时分 (12:30)，其他显示日期 (2015-06-01).
	 */
	public static String parseSendTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar sent = Calendar.getInstance();
		sent.setTimeInMillis(time);
		if (now.get(Calendar.YEAR) == sent.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR)) {
			return new SimpleDateFormat("HH:mm").format(sent.getTime());
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(sent.getTime());
	}

	/**
	 * 剩余时间, e.g. 90061000 ms gives "1天1小时1分"; nothing left gives the expired text.
	 */
	public static String parseDate(long left, String expired) {
		if (left <= 0) {
			return expired;
		}
		long minutes = left / 60000;
		return minutes / 1440 + "天" + minutes % 1440 / 60 + "小时" + minutes % 60 + "分";
	}

	/**
	 * 距现在多久, e.g. "刚刚", "5分钟前", "3小时前", "2天前", older ones as yyyy-MM-dd.
	 * 
	 * @param isMillis whether time is in milliseconds (else seconds)
	 */
	public static String parseTimeApart(long time, boolean isMillis) {
		long millis = isMillis ? time : time * 1000;
		long apart = (System.currentTimeMillis() - millis) / 1000;
		if (apart < 60) {
			return "刚刚";
		} else if (apart < 3600) {
			return apart / 60 + "分钟前";
		} else if (apart < 86400) {
			return apart / 3600 + "小时前";
		} else if (apart < 86400 * 30) {
			return apart / 86400 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}
}

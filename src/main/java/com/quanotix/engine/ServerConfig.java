/*
 * Picks the API root from a server mode read out of the app's manifest metadata at class load, and
 * exposes shared key strings and an update URL built from that root.
 */
package com.quanotix.engine;

import com.quanotix.BaseApplication;
import com.quanotix.manager.Utils;

public class ServerConfig {
	// 环境类型
	public enum Mode {
		DEBUG, TEST, RELEASE,
	}
	// 当前环境
	public static Mode USE_SERVER_MODE = Mode.RELEASE;
	static {
		// Enum.valueOf throws if "server_mode" is null or not exactly DEBUG, TEST or RELEASE, and
		// that failure stops the class from initialising.
		USE_SERVER_MODE = Enum
				.valueOf(Mode.class,
						Utils.getMetaValue(BaseApplication.getInstance(),
								"server_mode"));
	}

	// 测试版
	private static final String ROOT_DEBUG = "http://192.168.8.82";
	
	// 内部测试版
		private static final String ROOT_TEST = "http://staging.example/app";

	// 发布版
	private static final String ROOT_RELEASE = "https://www.release-site.example";

	// 获取接口服务器根地址
	public static String getServerRoot() {
		if (USE_SERVER_MODE == Mode.DEBUG) {
			return ROOT_DEBUG;
		} else if (USE_SERVER_MODE == Mode.TEST) {
			return ROOT_TEST;
		} else {
			return ROOT_RELEASE;
		}
	}
	// 数据加密规则
	public static String KEY = "YOUR_KEY_16CHARS";
	public static String KEY_DATA = "YOUR_KEY_16CHARS";
	/**
	 * Built once at class load, after the static block, so later changes to USE_SERVER_MODE do not
	 * alter it.
	 */
	public static String URL_DOWNURL = getServerRoot() + // 更新版本
			"/app/update";

}

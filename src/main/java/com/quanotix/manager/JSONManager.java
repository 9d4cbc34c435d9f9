package com.quanotix.manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 服务器返回数据的读取
 */
public class JSONManager {

	/**
	 * The answer's "error" code (-1 success).
	 */
	public static int getError(JSONObject job) {
		return job.optInt("error");
	}

	public static String getMsg(JSONObject job) {
		return job.optString("msg");
	}

	public static int getInt(JSONObject job, String key) {
		return job.optInt(key);
	}

	/**
	 * The top-level fields as a map; JSON null becomes null, objects and arrays stay as they are.
	 */
	public static Map<String, Object> getMapForJson(JSONObject job) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = job.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = job.opt(key);
			map.put(key, value == JSONObject.NULL ? null : value);
		}
		return map;
	}

	/**
	 * Puts def under key when the map has no value there.
	 */
	public static void setMapDef(Map<String, Object> map, String key, String def) {
		if (map.get(key) == null) {
			map.put(key, def);
		}
	}

	public static String getMapValue(Map<String, Object> map, String key, String def) {
		Object value = map.get(key);
		return value == null ? def : value.toString();
	}

	/**
	 * A JSON array text as a list of maps; no text or "null" gives an empty list.
	 */
	public static List<Map<String, Object>> getlistForJson(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (json == null || json.length() == 0 || "null".equals(json)) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(getMapForJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}

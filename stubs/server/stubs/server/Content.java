package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): news, knowledge, community and borrowing.
 * Register each request code here with Server.on("code", handler); seed data in seed/content.json.
 */
final class Content {

	static void register() {
		// 资讯: the categories (NewsFragment's tabs) and the ads above every page
		Server.on("130", r -> {
			JSONObject o = new JSONObject();
			o.put("types", Server.seed("content").getJSONArray("newsTypes"));
			o.put("ads", Server.seed("content").getJSONArray("ads"));
			return o;
		});
		// the news of one category, a page at a time
		Server.on("315", r -> Server.page(of("news", "categoryId", r.num("categoryId", 0)), r));
		// 知识 by type 1-4 (0 all)
		Server.on("184", r -> Server.page(of("knowledge", "type", r.num("type", 0)), r));
		// 交流 by type 1-4 (0 all), newest first; CommunicationFragment reads the count as totalCount
		Server.on("187", r -> {
			JSONObject o = Server.page(of("community", "type", r.num("type", 0)), r);
			o.put("totalCount", o.remove("totalNum"));
			return o;
		});
		// 发帖 (parentId -1) or a reply to the post parentId, by the user whose sign is sent
		Server.on("188", r -> {
			JSONObject u = Server.user(r);
			String content = r.get("content");
			if (content == null || content.trim().isEmpty())
				throw Server.fail(-3, "请输入内容");
			JSONArray posts = Server.seed("content").getJSONArray("community");
			JSONObject entry = new JSONObject();
			entry.put("content", content);
			entry.put("photo", u.getString("headImg"));
			entry.put("time", new JSONObject().fluentPut("time", System.currentTimeMillis()));
			entry.put("user_name", u.getString("username"));
			if ("-1".equals(r.get("parentId"))) {
				entry.put("id", String.valueOf(posts.size() + 1));
				entry.put("type", r.num("type", 0));
				entry.put("parent_id", "-1");
				entry.put("childList", new JSONArray());
				posts.add(0, entry);
				return new JSONObject();
			}
			for (int i = 0; i < posts.size(); i++)
				if (posts.getJSONObject(i).getString("id").equals(r.get("parentId"))) {
					posts.getJSONObject(i).getJSONArray("childList").add(entry);
					return new JSONObject();
				}
			throw Server.fail(-3, "帖子不存在");
		});
		// 借款: the loan types
		Server.on("18", r -> {
			JSONArray all = Server.seed("content").getJSONArray("loanTypes");
			return new JSONObject().fluentPut("list", all).fluentPut("totalNum", all.size());
		});
	}

	/** The entries of a seed list whose key has the value; value 0 gives them all. */
	private static JSONArray of(String list, String key, int value) {
		JSONArray all = Server.seed("content").getJSONArray(list), some = new JSONArray();
		for (int i = 0; i < all.size(); i++)
			if (value == 0 || all.getJSONObject(i).getIntValue(key) == value)
				some.add(all.getJSONObject(i));
		return some;
	}
}

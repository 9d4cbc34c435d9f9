package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): the hall, its tools and promotion.
 * Register each request code here with Server.on("code", handler); seed data in seed/hall.json.
 * The recharge page is served by Users.
 */
final class Hall {

	static void register() {
		// 321 app version: the latest versionCode and where to download it
		Server.on("321", r -> (JSONObject) Server.seed("hall").getJSONObject("version").clone());
		// 322 promoted members of the user (id), paged by currPage
		Server.on("322", r -> {
			String sign = Server.user(r).getString("id");
			JSONArray mine = new JSONArray();
			for (Object o : Server.seed("hall").getJSONArray("members"))
				if (sign.equals(((JSONObject) o).getString("recommend_user_id")))
					mine.add(o);
			return Server.page(mine, r);
		});
	}
}

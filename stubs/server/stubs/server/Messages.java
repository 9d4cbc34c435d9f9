package stubs.server;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): inner messages and mail.
 * seed/messages.json holds each user's sent mail, newest first, under sent.<sign>.
 */
final class Messages {

	static void register() {
		// 134 sent mail (user_id, currPage): {page: {page: [mails], totalCount}}
		Server.on("134", r -> Server.pageOfPage(sent(Server.user(r)), r));
		// 312 delete sent mail (id, ids comma separated)
		Server.on("312", r -> {
			List<String> ids = Arrays.asList(r.get("ids").split(","));
			sent(Server.user(r)).removeIf(m -> ids.contains(((JSONObject) m).getString("id")));
			return new JSONObject();
		});
		// 313 send mail (id, receiverName, title, content): the new mail heads the sender's sent mail
		Server.on("313", r -> {
			JSONArray all = sent(Server.user(r));
			long id = 1;
			for (int i = 0; i < all.size(); i++)
				id = Math.max(id, all.getJSONObject(i).getLongValue("id") + 1);
			JSONObject m = new JSONObject(), time = new JSONObject();
			time.put("time", System.currentTimeMillis());
			m.put("id", id);
			m.put("title", r.get("title"));
			m.put("content", r.get("content"));
			m.put("time", time);
			m.put("receiver_name", r.get("receiverName"));
			all.add(0, m);
			return new JSONObject();
		});
	}

	/** The user's sent mail (made empty on first use). */
	static JSONArray sent(JSONObject user) {
		JSONObject sent = Server.seed("messages").getJSONObject("sent");
		if (!sent.containsKey(user.getString("id")))
			sent.put(user.getString("id"), new JSONArray());
		return sent.getJSONArray(user.getString("id"));
	}
}

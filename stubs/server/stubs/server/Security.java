package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): account security: passwords, security questions, email and phone.
 * seed/security.json holds per user sign the trade password, the bound phone and email and the questions with their answers.
 * Code 5 marks a phone checked for 309; code 102 marks the user checked for 307/308/310/311 (each used once).
 */
final class Security {

	static void register() {
		Server.on("5", r -> {
			String phone = String.valueOf(r.get("cellPhone"));
			checkCode(phone, r.get("randomCode"));
			if (owner(phone) == null)
				throw Server.fail(-3, "该手机号未绑定账户");
			Server.seed("security").getJSONObject("verifiedPhones").put(phone, true);
			return new JSONObject();
		});
		Server.on("101", r -> {
			JSONArray q = questions(sec(r));
			JSONObject a = new JSONObject();
			for (int i = 0; i < 3; i++)
				a.put("question" + (i + 1), q.getString(i));
			return a;
		});
		Server.on("102", r -> {
			JSONObject s = sec(r);
			questions(s);
			for (int i = 0; i < 3; i++)
				if (!s.getJSONArray("answers").getString(i).equals(Server.decrypt(String.valueOf(r.get("answer" + (i + 1))))))
					throw Server.fail(-3, "安全问题答案错误");
			s.put("checked", true);
			return new JSONObject();
		});
		Server.on("104", r -> {
			JSONObject s = sec(r);
			if (!s.getString("tradePassword").equals(Server.decrypt(String.valueOf(r.get("currentdealpwd")))))
				throw Server.fail(-3, "当前交易密码错误");
			checkPhone(s, r);
			s.put("tradePassword", Server.decrypt(r.get("newdealpwd")));
			return Server.msg("交易密码修改成功");
		});
		Server.on("105", r -> {
			JSONObject u = Server.user(r);
			if (!u.getString("password").equals(Server.decrypt(String.valueOf(r.get("oldloginpwd")))))
				throw Server.fail(-3, "当前登录密码错误");
			checkPhone(sec(r), r);
			u.put("password", Server.decrypt(r.get("newloginpwd")));
			return Server.msg("登录密码修改成功，请重新登录");
		});
		Server.on("304", r -> {
			JSONObject s = sec(r), a = new JSONObject();
			a.put("status", s.containsKey("phone"));
			if (s.containsKey("phone"))
				a.put("phone", s.getString("phone"));
			return a;
		});
		Server.on("305", r -> {
			JSONObject s = sec(r), a = new JSONObject();
			if (s.containsKey("email"))
				a.put("email", s.getString("email"));
			return a;
		});
		Server.on("306", r -> {
			JSONObject a = new JSONObject();
			a.put("isSet", sec(r).containsKey("questions"));
			return a;
		});
		Server.on("307", r -> {
			JSONObject s = sec(r);
			checked(s, "questions");
			JSONArray q = new JSONArray(), a = new JSONArray();
			for (int i = 1; i <= 3; i++) {
				String answer = Server.decrypt(String.valueOf(r.get("a" + i)));
				if (isEmpty(r.get("q" + i)) || isEmpty(answer))
					throw Server.fail(-3, "请填写完整的安全问题及答案");
				q.add(r.get("q" + i));
				a.add(answer);
			}
			s.put("questions", q);
			s.put("answers", a);
			return Server.msg("安全问题设置成功");
		});
		Server.on("308", r -> {
			JSONObject s = sec(r);
			if (s.remove("checked") == null)
				throw Server.fail(-3, "请先回答安全问题");
			s.put("tradePassword", Server.decrypt(r.get("newPwd")));
			return Server.msg("交易密码设置成功");
		});
		Server.on("309", r -> {
			String phone = String.valueOf(r.get("phone"));
			if (Server.seed("security").getJSONObject("verifiedPhones").remove(phone) == null)
				throw Server.fail(-3, "请先验证手机号码");
			Server.users().getJSONObject(owner(phone)).put("password", Server.decrypt(r.get("newPwd")));
			return Server.msg("登录密码设置成功，请登录");
		});
		Server.on("310", r -> {
			JSONObject s = sec(r);
			checked(s, "email");
			s.put("email", r.get("email"));
			return Server.msg("邮箱绑定成功");
		});
		Server.on("311", r -> {
			JSONObject s = sec(r);
			String phone = String.valueOf(r.get("phone"));
			checkCode(phone, r.get("code"));
			if (owner(phone) != null)
				throw Server.fail(-3, "该手机号已绑定其他账户");
			checked(s, "phone");
			s.put("phone", phone);
			return Server.msg("手机绑定成功");
		});
	}

	/** The user's trade password, or null when none is set (code 16 checks it). */
	static String tradePassword(JSONObject user) {
		JSONObject s = Server.seed("security").getJSONObject("users").getJSONObject(user.getString("id"));
		return s == null ? null : s.getString("tradePassword");
	}

	/** The security record of the user the request names (-2 when none). */
	private static JSONObject sec(Server.Req r) {
		return Server.seed("security").getJSONObject("users").getJSONObject(Server.user(r).getString("id"));
	}

	private static JSONArray questions(JSONObject s) {
		if (!s.containsKey("questions"))
			throw Server.fail(-3, "您还未设置安全问题");
		return s.getJSONArray("questions");
	}

	/** A set item may be changed only right after the security questions were answered. */
	private static void checked(JSONObject s, String key) {
		if (s.remove("checked") == null && s.containsKey(key))
			throw Server.fail(-3, "请先回答安全问题");
	}

	/** The index in users of the user whose bound phone this is, or null. */
	private static Integer owner(String phone) {
		JSONObject all = Server.seed("security").getJSONObject("users");
		JSONArray users = Server.users();
		for (int i = 0; i < users.size(); i++) {
			JSONObject s = all.getJSONObject(users.getJSONObject(i).getString("id"));
			if (s != null && phone.equals(s.getString("phone")))
				return i;
		}
		return null;
	}

	private static void checkCode(String phone, String code) {
		if (isEmpty(code) || !code.equals(Server.code(phone)))
			throw Server.fail(-3, "验证码错误");
	}

	/** The phone sent with a password change must be the bound one (when there is one) and carry its code. */
	private static void checkPhone(JSONObject s, Server.Req r) {
		String phone = String.valueOf(r.get("cellPhone"));
		if (s.containsKey("phone") && !s.getString("phone").equals(phone))
			throw Server.fail(-3, "手机号码与绑定的不一致");
		checkCode(phone, r.get("randomCode"));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}

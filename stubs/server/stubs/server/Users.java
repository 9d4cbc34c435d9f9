package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): the users (seed/users.json), login, user info,
 * verification codes and the recharge page.
 */
final class Users {

	static void register() {
		Server.on("301", Users::login);
		Server.on("302", r -> answer(Server.user(r)));
		Server.on("303", r -> {
			Server.sendCode(r.get("phone"));
			return Server.msg("验证码已发送");
		});
		Server.onPage("recharge", r -> {
			JSONObject u = Server.user(r);
			return "<html><body><h3>充值</h3><p>" + u.getString("username") + "，可用余额 " + u.getString("availableBalance")
					+ " 元</p><p>充值请使用网银或快捷支付。</p></body></html>";
		});
	}

	private static JSONObject login(Server.Req r) {
		JSONObject u = Server.userByName(String.valueOf(r.get("username")));
		if (u == null || !u.getString("password").equals(Server.decrypt(String.valueOf(r.get("password")))))
			throw Server.fail(-3, "用户名或密码错误");
		JSONObject a = answer(u);
		a.put("msg", "登录成功");
		return a;
	}

	private static JSONObject answer(JSONObject u) {
		JSONObject a = new JSONObject();
		a.put("user", Server.userJson(u));
		return a;
	}
}

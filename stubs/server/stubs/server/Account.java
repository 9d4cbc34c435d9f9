package stubs.server;

import java.util.Calendar;
import java.util.HashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): the account page, income, company and personal info, red packets, transactions.
 * Store seed/account.json: investments and funds records per user (type = index into the app's transaction_type
 * array), red packets (status 1..3 = the page type sent), company profiles and personal fields by sign, uploaded
 * head images.
 */
final class Account {

	private static final String[] TYPES = { "全部", "充值", "提现", "投资", "回款", "其他" };

	static void register() {
		Server.on("178", Account::income);
		// deal records: purpose 6 income (types 1, 4, 5), 7 expense (types 2, 3); read as page.page / page.totalCount
		Server.on("97", r -> {
			String sign = Server.user(r).getString("id");
			boolean income = "6".equals(r.get("purpose"));
			JSONArray all = new JSONArray();
			for (Object o : store().getJSONArray("records")) {
				JSONObject rec = (JSONObject) o;
				int type = rec.getIntValue("type");
				if (sign.equals(rec.getString("user")) && income == (type != 2 && type != 3)) {
					JSONObject row = new JSONObject(new HashMap<>(rec));
					row.put("name", TYPES[type]);
					all.add(row);
				}
			}
			return Server.pageOfPage(all, r);
		});
		Server.on("183", r -> {
			String sign = Server.user(r).getString("id");
			JSONArray all = new JSONArray();
			for (Object o : store().getJSONArray("packets"))
				if (sign.equals(((JSONObject) o).getString("user")) && r.get("type").equals(((JSONObject) o).getString("status")))
					all.add(o);
			return Server.page(all, r);
		});
		Server.on("185", r -> {
			JSONObject c = store().getJSONObject("companies").getJSONObject(Server.user(r).getString("id"));
			return c == null ? new JSONObject() : new JSONObject(new HashMap<>(c));
		});
		Server.on("186", r -> {
			String sign = Server.user(r).getString("id");
			JSONObject c = store().getJSONObject("companies").getJSONObject(sign);
			if (c != null && c.getIntValue("staus") != 0)
				throw Server.fail(-3, "企业信息审核中，不能修改");
			c = new JSONObject();
			for (String k : new String[] { "entName", "bankLicense", "unifiedCode", "legal", "legalID", "contact", "contactPhone", "email" })
				c.put(k, r.get(k));
			c.put("staus", 1);
			store().getJSONObject("companies").put(sign, c);
			return Server.msg("保存成功");
		});
		Server.on("314", r -> {
			JSONObject u = Server.user(r);
			if (r.file == null || r.file.length == 0)
				throw Server.fail(-3, "上传失败");
			String name = "/upload/head/" + u.getString("id") + "_" + System.currentTimeMillis() + ".jpg";
			store().getJSONObject("heads").put(name, r.file);
			u.put("headImg", name);
			JSONObject a = new JSONObject();
			a.put("filename", name);
			return a;
		});
		Server.on("323", r -> {
			JSONObject u = Server.user(r), a = new JSONObject();
			for (String k : new String[] { "username", "realName", "phone", "email" })
				a.put(k, u.getString(k));
			JSONObject p = store().getJSONObject("personal").getJSONObject(u.getString("id"));
			a.put("idCard", p == null ? null : p.getString("idCard"));
			a.put("bankCard", p == null ? null : p.getString("bankCard"));
			return a;
		});
	}

	/** Code 16 (bids and finance products): the money counts in 178 and heads the 投资 records of 97. */
	static void invested(JSONObject user, double amount) {
		JSONObject time = new JSONObject();
		time.put("time", System.currentTimeMillis());
		for (String list : new String[] { "investments", "records" }) {
			JSONObject e = new JSONObject();
			e.put("user", user.getString("id"));
			e.put("type", 3);
			e.put("amount", amount);
			e.put("time", time);
			store().getJSONArray(list).add(0, e);
		}
	}

	static JSONObject store() {
		return Server.seed("account");
	}

	/** 178: received income (回款 records, type 4) today, this month and in all, and the sum of the user's investments. */
	private static JSONObject income(Server.Req r) {
		String sign = Server.user(r).getString("id");
		Calendar now = Calendar.getInstance(), t = Calendar.getInstance();
		double day = 0, month = 0, acc = 0, invests = 0;
		for (Object o : store().getJSONArray("records")) {
			JSONObject rec = (JSONObject) o;
			if (!sign.equals(rec.getString("user")) || rec.getIntValue("type") != 4)
				continue;
			double amount = rec.getDoubleValue("amount");
			t.setTimeInMillis(rec.getJSONObject("time").getLongValue("time"));
			boolean sameMonth = t.get(Calendar.YEAR) == now.get(Calendar.YEAR) && t.get(Calendar.MONTH) == now.get(Calendar.MONTH);
			acc += amount;
			month += sameMonth ? amount : 0;
			day += sameMonth && t.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) ? amount : 0;
		}
		for (Object o : store().getJSONArray("investments"))
			if (sign.equals(((JSONObject) o).getString("user")))
				invests += ((JSONObject) o).getDoubleValue("amount");
		JSONObject a = new JSONObject();
		a.put("dayInCome", day);
		a.put("monthIncome", month);
		a.put("accumulated", acc);
		a.put("totalinvests", invests);
		return a;
	}
}

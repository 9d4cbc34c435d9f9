package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): investment management and bills.
 * seed/bills.json holds, per user sign, the lists collecting (317), transfers (318), complete (44),
 * financial (35), shortBorrow (182) and shortFinance (181); transferDetails (319) by transfer id,
 * billDetails (36) and borrowDetails (320) by bill sign.
 */
final class Bills {

	static void register() {
		Server.on("317", r -> Server.page(list(r, "collecting"), r));
		Server.on("318", r -> Server.page(list(r, "transfers"), r));
		Server.on("44", r -> Server.page(list(r, "complete"), size(r, 18)));
		Server.on("35", r -> {
			int payType = r.num("payType", 0), overType = r.num("isOverType", 0);
			String key = r.get("key") == null ? "" : r.get("key");
			JSONArray found = new JSONArray();
			for (Object o : list(r, "financial")) {
				JSONObject b = (JSONObject) o;
				if ((payType == 0 || b.getBooleanValue("repaid") == (payType == 1))
						&& (overType == 0 || b.getBooleanValue("overdue") == (overType == 1))
						&& b.getString("title").contains(key))
					found.add(b);
			}
			return Server.page(found, size(r, 18));
		});
		Server.on("36", r -> {
			JSONObject a = new JSONObject(detail(r, "billDetails"));
			a.put("userName", Server.user(r).getString("username"));
			return a;
		});
		Server.on("320", r -> new JSONObject(detail(r, "borrowDetails")));
		Server.on("319", r -> {
			JSONObject d = Server.seed("bills").getJSONObject("transferDetails").getJSONObject(String.valueOf(r.get("transferId")));
			if (d == null)
				throw Server.fail(-3, "债权转让不存在");
			return new JSONObject(d);
		});
		Server.on("182", r -> Server.page(list(r, "shortBorrow"), r));
		Server.on("181", r -> {
			String status = String.valueOf(r.num("status", 0)), keyword = r.get("keyword") == null ? "" : r.get("keyword");
			JSONArray found = new JSONArray();
			for (Object o : list(r, "shortFinance")) {
				JSONObject b = (JSONObject) o;
				if (b.getString("status").equals(status) && b.getString("title").contains(keyword))
					found.add(b);
			}
			return Server.page(found, r);
		});
	}

	/** The user's list of that name (empty when the user has none). */
	private static JSONArray list(Server.Req r, String name) {
		JSONObject mine = Server.seed("bills").getJSONObject(Server.user(r).getString("id"));
		JSONArray a = mine == null ? null : mine.getJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	/** The request with a page size of n unless it names one. */
	private static Server.Req size(Server.Req r, int n) {
		r.p.putIfAbsent("pageSize", String.valueOf(n));
		return r;
	}

	/** The details of one of the user's financial bills (billId); -3 when the user has no such bill. */
	private static JSONObject detail(Server.Req r, String map) {
		String billId = String.valueOf(r.get("billId"));
		for (Object o : list(r, "financial"))
			if (billId.equals(((JSONObject) o).getString("sign")))
				return Server.seed("bills").getJSONObject(map).getJSONObject(billId);
		throw Server.fail(-3, "账单不存在");
	}
}

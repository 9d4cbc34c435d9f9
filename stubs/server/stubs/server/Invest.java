package stubs.server;

import java.math.BigDecimal;
import java.util.Iterator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): the invest list, bid details and bidding.
 * The bids (seed/invest.json "bids") keep what the invest list reads plus the details and tender terms; the
 * borrowers, follows, collects and investments sit beside them. A bid's progress comes from its "invested" money.
 */
final class Invest {

	static void register() {
		Server.on("316", r -> {
			JSONArray bids = store().getJSONArray("bids");
			for (int i = 0; i < bids.size(); i++)
				bids.getJSONObject(i).put("loan_schedule", String.valueOf(schedule(bids.getJSONObject(i))));
			return Server.page(bids, r);
		});
		Server.on("15", r -> tender(bid(r.get("borrowId")), Server.user(r)));
		Server.on("71", r -> {
			JSONObject u = Server.user(r), f = find("follows", "userId", u.getString("id"), "userIdSign", r.get("bidUserIdSign"));
			if (f == null)
				f = add("follows", "f", "userId", u.getString("id"), "userIdSign", r.get("bidUserIdSign"));
			return Server.msg("关注成功").fluentPut("attentionId", f.getString("id"));
		});
		Server.on("150", r -> Server.msg(remove("follows", r.get("attentionId"), "未关注")));
		Server.on("72", r -> {
			JSONObject u = Server.user(r);
			if (find("collects", "userId", u.getString("id"), "bidId", bid(r.get("bidIdSign")).getString("id")) != null)
				throw Server.fail(-3, "已收藏");
			JSONObject c = add("collects", "c", "userId", u.getString("id"), "bidId", r.get("bidIdSign"));
			return Server.msg("收藏成功").fluentPut("attentionBidId", c.getString("id"));
		});
		Server.on("153", r -> {
			JSONObject c = find("collects", "userId", Server.user(r).getString("id"), "bidId", r.get("bidId"));
			return Server.msg(remove("collects", c == null ? null : c.getString("id"), "未收藏"));
		});
	}

	/** The bid with this id; -3 when there is none. */
	static JSONObject bid(String id) {
		JSONArray bids = store().getJSONArray("bids");
		for (int i = 0; i < bids.size(); i++)
			if (bids.getJSONObject(i).getString("id").equals(id))
				return bids.getJSONObject(i);
		throw Server.fail(-3, "标的不存在");
	}

	/** Code 11 for a bid (Finance registers it): borrowId; -3 when there is no such bid. */
	static JSONObject details(Server.Req r) {
		return details(bid(r.get("borrowId")), optUser(r));
	}

	/** Code 16 for a bid (Finance registers it): borrowId; -3 when there is no such bid. */
	static JSONObject invest(Server.Req r) {
		return invest(bid(r.get("borrowId")), Server.user(r), r);
	}

	/**
	 * The code-11 answer for a bid, as InvestDetailsActivity reads it; user (null when logged out) decides the
	 * follow / collect marks.
	 */
	static JSONObject details(JSONObject bid, JSONObject user) {
		JSONObject b = store().getJSONObject("borrowers").getJSONObject(bid.getString("borrower")), a = new JSONObject();
		a.putAll(b);
		String uid = user == null ? "" : user.getString("id");
		JSONObject follow = find("follows", "userId", uid, "userIdSign", bid.getString("borrower"));
		JSONObject collect = find("collects", "userId", uid, "bidId", bid.getString("id"));
		a.put("borrowid", bid.getString("id"));
		a.put("bidIdSign", bid.getString("id"));
		a.put("bidUserIdSign", bid.getString("borrower"));
		a.put("borrowTitle", bid.getString("title"));
		a.put("no", bid.getString("no"));
		a.put("borrowStatus", bid.getIntValue("status"));
		a.put("borrowtype", bid.getString("small_image_filename"));
		a.put("attentionBidId", collect == null ? "" : collect.getString("id"));
		a.put("attentionId", follow == null ? "" : follow.getString("id"));
		a.put("borrowerheadImg", b.getString("headImg"));
		a.put("borrowername", b.getString("username"));
		a.put("schedules", schedule(bid));
		a.put("is_show_schedule", bid.getBooleanValue("is_show_schedule"));
		a.put("purpose", bid.getString("purpose"));
		a.put("borrowAmount", bid.getDoubleValue("amount"));
		a.put("annualRate", rate(bid));
		a.put("period", bid.getIntValue("period"));
		int unit = unit(bid);
		a.put("periodUnit", unit);
		a.put("deadline", bid.getString("period") + Finance.UNITS[unit]);
		a.put("paymentType", bid.getIntValue("repayment_type_id"));
		a.put("paymentMode", bid.getString("repay_name"));
		a.put("paymentTime", bid.getString("paymentTime"));
		a.put("associates", bid.getString("associates"));
		a.put("remainTime", bid.getString("remainTime"));
		a.put("borrowDetails", bid.getString("borrowDetails"));
		a.put("CBOAuditDetails", bid.getString("CBOAuditDetails"));
		a.put("repaymentNormalNum", b.getIntValue("NormalRepaymentNum"));
		a.put("repaymentOverdueNum", b.getIntValue("OverdueRepamentNum"));
		a.put("bonusType", bid.getIntValue("bonus_type"));
		a.put("bonus", bid.getString("bonus"));
		a.put("awardScale", bid.getString("award_scale"));
		a.put("list", bid.getJSONArray("list"));
		return a;
	}

	/** The code-15 answer: the bid's tender terms (TenderBidSeekActivity's InvestBid) and the user's balance. */
	static JSONObject tender(JSONObject bid, JSONObject user) {
		JSONObject a = new JSONObject();
		double avg = bid.getDoubleValue("averageInvestAmount");
		a.put("needAmount", need(bid));
		a.put("needAccount", avg > 0 ? (int) (need(bid) / avg) : 0);
		a.put("averageInvestAmount", avg);
		a.put("minTenderedSum", bid.getDoubleValue("minTenderedSum"));
		a.put("isDealPassword", bid.getBooleanValue("isDealPassword"));
		String pwd = Security.tradePassword(user);
		a.put("payPassword", pwd != null && !pwd.isEmpty());
		a.put("availableBalance", user.getDoubleValue("availableBalance"));
		a.put("repayType", bid.getIntValue("repayment_type_id"));
		a.put("annualRate", rate(bid));
		a.put("period", bid.getIntValue("period"));
		a.put("unit", unit(bid));
		return a;
	}

	/**
	 * Code 16 on a bid: checks the trade password (r "dealPwd", encrypted) when the bid asks for it, the amount
	 * (r "amount": yuan, or shares when the bid is sold in shares) against the bid's range and the user's
	 * balance; then records the investment, takes the money from the user's available balance and adds it to
	 * the bid (full: status 3).
	 */
	static JSONObject invest(JSONObject bid, JSONObject user, Server.Req r) {
		if (bid.getBooleanValue("isDealPassword")) {
			String pwd = Security.tradePassword(user);
			if (pwd == null || pwd.isEmpty())
				throw Server.fail(-3, "请先设置交易密码");
			if (!pwd.equals(Server.decrypt(String.valueOf(r.get("dealPwd")))))
				throw Server.fail(-3, "交易密码错误");
		}
		double avg = bid.getDoubleValue("averageInvestAmount"), need = need(bid), min = bid.getDoubleValue("minTenderedSum");
		double money = avg > 0 ? r.num("amount", 0) * avg : r.num("amount", 0);
		int status = bid.getIntValue("status");
		if ((status != 1 && status != 2) || money <= 0 || money > need || (money < min && money != need))
			throw Server.fail(-3, "投标金额不在可投范围内");
		if (money > user.getDoubleValue("availableBalance"))
			throw Server.fail(-999, "余额不足");
		user.put("availableBalance", user.getBigDecimal("availableBalance").subtract(BigDecimal.valueOf(money)));
		bid.put("invested", bid.getDoubleValue("invested") + money);
		if (need(bid) <= 0)
			bid.put("status", 3);
		JSONObject rec = add("invests", "i", "userId", user.getString("id"), "bidId", bid.getString("id"));
		rec.put("amount", money);
		rec.put("time", System.currentTimeMillis());
		Account.invested(user, money);
		return Server.msg("投标成功");
	}

	private static JSONObject store() {
		return Server.seed("invest");
	}

	private static JSONObject optUser(Server.Req r) {
		try {
			return Server.user(r);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Progress in whole percent, e.g. 22500 of 50000 gives 45. */
	private static int schedule(JSONObject bid) {
		return (int) (bid.getDoubleValue("invested") * 100 / bid.getDoubleValue("amount"));
	}

	private static double need(JSONObject bid) {
		return bid.getDoubleValue("amount") - bid.getDoubleValue("invested");
	}

	/** The list's apr text as a number, e.g. " 12.34% " gives 12.34. */
	private static double rate(JSONObject bid) {
		return Double.parseDouble(bid.getString("apr").replace("%", "").trim());
	}

	/** The list's period_unit (0 month, 1 day, -1 year) as the details' and Calculator's unit (1 day, 2 month, 3 year). */
	private static int unit(JSONObject bid) {
		int u = bid.getIntValue("period_unit");
		return u == 1 ? 1 : u == -1 ? 3 : 2;
	}

	private static JSONObject find(String list, String k1, String v1, String k2, String v2) {
		JSONArray a = store().getJSONArray(list);
		for (int i = 0; i < a.size(); i++)
			if (a.getJSONObject(i).getString(k1).equals(v1) && a.getJSONObject(i).getString(k2).equals(v2))
				return a.getJSONObject(i);
		return null;
	}

	private static JSONObject add(String list, String prefix, String k1, String v1, String k2, String v2) {
		JSONObject o = new JSONObject();
		store().put("seq", store().getIntValue("seq") + 1);
		o.put("id", prefix + store().getIntValue("seq"));
		o.put(k1, v1);
		o.put(k2, v2);
		store().getJSONArray(list).add(o);
		return o;
	}

	/** Removes the entry with this id and returns msg's answer text; -3 with notFound when there is none. */
	private static String remove(String list, String id, String notFound) {
		for (Iterator<Object> it = store().getJSONArray(list).iterator(); it.hasNext();)
			if (((JSONObject) it.next()).getString("id").equals(id)) {
				it.remove();
				return list.equals("follows") ? "已取消关注" : "已取消收藏";
			}
		throw Server.fail(-3, notFound);
	}
}

package stubs.server;

import java.math.BigDecimal;
import java.util.HashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN for the platform server (which can't be had): finance products, seed/finance.json.
 * 180 lists the products of a type; 11 (details) and 16 (invest) are registered here once for finance products
 * and bids: an id that is no finance product goes to Invest.details / Invest.invest.
 */
final class Finance {

	/** Period units by the details' unit (1 day, 2 month, 3 year). */
	static final String[] UNITS = { "", "天", "个月", "年" };
	private static final String[] REPAY = { "", "按月等额还款", "月末一次性还款", "按季等额还款", "按天到期一次性还款" };

	static void register() {
		Server.on("180", Finance::list);
		Server.on("11", r -> {
			JSONObject p = product(r.get("borrowId"));
			if (p == null)
				return Invest.details(r);
			JSONObject a = details(p);
			a.put("balance", Server.user(r).get("availableBalance"));
			return a;
		});
		Server.on("16", r -> product(r.get("borrowId")) == null ? Invest.invest(r) : invest(r));
	}

	/** type, currPage -> {list, totalNum, prodDesc}: the fields FinanceBaseEntity reads. */
	private static JSONObject list(Server.Req r) {
		JSONArray all = new JSONArray();
		for (Object o : Server.seed("finance").getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			if (!p.getString("type").equals(r.get("type")))
				continue;
			JSONObject e = new JSONObject();
			e.put("id", p.get("borrowid"));
			e.put("title", p.get("borrowTitle"));
			e.put("repay_name", REPAY[p.getIntValue("paymentType")]);
			e.put("availableAmount", remain(p));
			e.put("apr", p.get("annualRate"));
			e.put("coup_apr", p.get("coup_apr"));
			e.put("period", p.get("period"));
			e.put("period_unit", p.get("periodUnit"));
			e.put("status", p.get("borrowStatus"));
			e.put("is_limits_max", p.get("is_limits_max"));
			e.put("min_invest_amount", p.get("minInvAmt"));
			e.put("pub_time", p.get("pubTime"));
			all.add(e);
		}
		JSONObject a = Server.page(all, r);
		a.put("prodDesc", Server.seed("finance").getJSONObject("prodDesc").getString(r.get("type")));
		return a;
	}

	/** The fields FinanceDetailEntity reads: the product's with its borrower's. */
	private static JSONObject details(JSONObject p) {
		JSONObject a = new JSONObject(new HashMap<>(Server.seed("finance").getJSONObject("borrowers").getJSONObject(p.getString("borrower"))));
		a.putAll(p);
		a.remove("investPwd");
		a.put("no", "LC" + p.getString("borrowid"));
		a.put("remainInvAmt", remain(p));
		a.put("deadline", p.getString("period") + UNITS[p.getIntValue("periodUnit")]);
		a.put("paymentMode", REPAY[p.getIntValue("paymentType")]);
		a.put("schedules", p.getBigDecimal("hasInvAmt").multiply(new BigDecimal(100)).divide(p.getBigDecimal("borrowAmount"), 2, BigDecimal.ROUND_DOWN));
		return a;
	}

	/**
	 * borrowId, userId, amount, investPwd (the family password, encrypted, when the product has one): checks the
	 * amount against the minimum, the remaining amount (unless the product is unlimited) and the user's balance,
	 * then records the investment and debits the user's available balance.
	 */
	private static JSONObject invest(Server.Req r) {
		JSONObject u = Server.user(r), p = product(r.get("borrowId"));
		BigDecimal amount = new BigDecimal(r.get("amount"));
		if (p.containsKey("investPwd") && !p.getString("investPwd").equals(Server.decrypt(String.valueOf(r.get("investPwd")))))
			throw Server.fail(-3, "亲情密码错误");
		boolean limited = p.getBooleanValue("is_limits_max");
		if (amount.signum() <= 0 || amount.compareTo(p.getBigDecimal("minInvAmt")) < 0)
			throw Server.fail(-3, "投标金额不能低于最低投标金额");
		if (limited && amount.compareTo(remain(p)) > 0)
			throw Server.fail(-3, "投标金额超过剩余可投金额");
		if (amount.compareTo(u.getBigDecimal("availableBalance")) > 0)
			throw Server.fail(-999, "余额不足");
		p.put("hasInvAmt", p.getBigDecimal("hasInvAmt").add(amount));
		if (limited && remain(p).signum() == 0)
			p.put("borrowStatus", 3);
		u.put("availableBalance", u.getBigDecimal("availableBalance").subtract(amount));
		JSONObject i = new JSONObject();
		i.put("borrowId", p.get("borrowid"));
		i.put("userId", u.get("id"));
		i.put("amount", amount);
		i.put("time", System.currentTimeMillis());
		Server.seed("finance").getJSONArray("investments").add(i);
		Account.invested(u, amount.doubleValue());
		return Server.msg("投标成功");
	}

	private static BigDecimal remain(JSONObject p) {
		return p.getBigDecimal("borrowAmount").subtract(p.getBigDecimal("hasInvAmt"));
	}

	private static JSONObject product(String id) {
		for (Object o : Server.seed("finance").getJSONArray("products"))
			if (((JSONObject) o).getString("borrowid").equals(id))
				return (JSONObject) o;
		return null;
	}
}

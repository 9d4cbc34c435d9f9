package com.quanotix.utils;

import com.quanotix.manager.StringManager;

/**
 * 收益计算
 */
public class Calculator {

	/**
	 * 预期收益 of an investment, e.g. "100.00元".
	 * 
	 * @param amount     投资金额
	 * @param repayType  还款方式: 1 按月等额还款, 2 月末一次性还款, 3 按季等额还款, 4 按天到期一次性还款
	 * @param annualRate 年利率 in percent, e.g. 12 for 12%
	 * @param period     期限
	 * @param periodUnit 期限单位: 1 天, 2 月, 3 年
	 */
	public static String getFormattedRate(int amount, int repayType,
			float annualRate, int period, int periodUnit) {
		double rate = annualRate / 100.0;
		int months = periodUnit == 3 ? period * 12 : periodUnit == 2 ? period : 0;
		double interest;
		if (repayType == 1 && months > 0 && rate > 0) {
			// 等额本息, monthly: e.g. 10000 at 12% for 12 months gives 661.85
			interest = equalInstalments(amount, rate / 12, months);
		} else if (repayType == 3 && months > 0 && rate > 0) {
			// 等额本息, quarterly (a started quarter counts whole)
			interest = equalInstalments(amount, rate / 4, (months + 2) / 3);
		} else {
			// 到期一次性还本付息: simple interest, days over 365
			double years = periodUnit == 1 ? period / 365.0 : months / 12.0;
			interest = amount * rate * years;
		}
		return StringManager.parseDouble(interest) + "元";
	}

	/**
	 * Interest of n equal instalments at rate r per instalment.
	 */
	private static double equalInstalments(double amount, double r, int n) {
		double pow = Math.pow(1 + r, n);
		return amount * r * pow / (pow - 1) * n - amount;
	}
}

/*
 * Holds the tender limits and account state for investing in one bid, as plain fields with getters
 * and setters. No limit is checked here, so comparing an amount against them is left to the
 * caller.
 */
package com.quanotix.entity;

/**
 * The tender information of a bid (TenderBidSeekActivity, code 15).
 */
public class InvestBid {
	/**
	 * needAccount counts shares while needAmount is money. With averageInvestAmount they would
	 * match as, for example, 20 shares × 500.0 = 10000.0, but nothing here keeps them in step.
	 */
	private int needAccount; // 剩余份数
	private double minTenderedSum; // 最低投标金额
	private double needAmount; // 剩余金额
	/**
	 * The two password flags use different getter styles, getIsDealPassword and isPayPassword, and
	 * callers must use those exact names.
	 */
	private boolean isDealPassword; // 需要交易密码
	private boolean payPassword; // 已设置交易密码
	private double availableBalance;
	private double averageInvestAmount; // 每份金额
	private int repayType;
	/**
	 * annualRate is a float, unlike the double amounts.
	 */
	private float annualRate;
	private int period;
	private int unit;

	public int getNeedAccount() {
		return needAccount;
	}

	public void setNeedAccount(int needAccount) {
		this.needAccount = needAccount;
	}

	public double getMinTenderedSum() {
		return minTenderedSum;
	}

	public void setMinTenderedSum(double minTenderedSum) {
		this.minTenderedSum = minTenderedSum;
	}

	public double getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}

	public boolean getIsDealPassword() {
		return isDealPassword;
	}

	public void setIsDealPassword(boolean isDealPassword) {
		this.isDealPassword = isDealPassword;
	}

	public boolean isPayPassword() {
		return payPassword;
	}

	public void setPayPassword(boolean payPassword) {
		this.payPassword = payPassword;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public double getAverageInvestAmount() {
		return averageInvestAmount;
	}

	public void setAverageInvestAmount(double averageInvestAmount) {
		this.averageInvestAmount = averageInvestAmount;
	}

	public int getRepayType() {
		return repayType;
	}

	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}

	public float getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(float annualRate) {
		this.annualRate = annualRate;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}

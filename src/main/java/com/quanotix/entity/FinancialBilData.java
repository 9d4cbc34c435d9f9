/*
 * Holds one bill row as plain fields with getters and setters. Nothing is computed, and the period
 * text is not parsed here.
 */
package com.quanotix.entity;

/**
 * A financial bill row; its sign is the billId of FinancialBillDetailActivity.
 */
public class FinancialBilData {
	private String sign;
	private String title; // 借款标题
	private String period; // 期数, e.g. "3/12"
	private double amount; // 本期应还
	/**
	 * repayTime is text, unlike the OptTime fields of the other entities.
	 */
	private String repayTime; // 还款日期
	/**
	 * repaid and overdue are independent flags, and the class allows any pairing of them. A caller
	 * that picks a single state must decide which flag wins.
	 */
	private boolean repaid; // 已还款
	private boolean overdue; // 已逾期

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public boolean isRepaid() {
		return repaid;
	}

	public void setRepaid(boolean repaid) {
		this.repaid = repaid;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}
}

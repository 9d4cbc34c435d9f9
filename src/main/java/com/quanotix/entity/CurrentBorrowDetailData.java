/*
 * Bean for one current loan's summary figures, set and read through plain accessors with no checks
 * or conversion.
 */
package com.quanotix.entity;

public class CurrentBorrowDetailData {
	/**
	 * The amount exists twice, as this double and as the borrowAmount text, and setting one never
	 * updates the other.
	 */
	private double initial_amount; // 借款金额
	private String borrowTitle; // 借款标题
	private String borrowAmount; // 借款金额
	private String interestSum; // 借款总利息
	/**
	 * Counts, rates and periods are strings, so any arithmetic, such as paid plus remaining
	 * periods, means the caller must parse them first.
	 */
	private String borrowNum; // 成功借款次数
	private String annualRate; // 年化利率
	private String eachPayment; // 每期还款
	private String paidPeriods; // 已还期数
	private String remainPeriods; // 剩余期数

	/**
	 * These accessors keep the field's underscore name, unlike the camel-case ones below.
	 */
	public double getInitial_amount() {
		return initial_amount;
	}

	public void setInitial_amount(double initial_amount) {
		this.initial_amount = initial_amount;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getBorrowAmount() {
		return borrowAmount;
	}

	public void setBorrowAmount(String borrowAmount) {
		this.borrowAmount = borrowAmount;
	}

	public String getInterestSum() {
		return interestSum;
	}

	public void setInterestSum(String interestSum) {
		this.interestSum = interestSum;
	}

	public String getBorrowNum() {
		return borrowNum;
	}

	public void setBorrowNum(String borrowNum) {
		this.borrowNum = borrowNum;
	}

	public String getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}

	public String getEachPayment() {
		return eachPayment;
	}

	public void setEachPayment(String eachPayment) {
		this.eachPayment = eachPayment;
	}

	public String getPaidPeriods() {
		return paidPeriods;
	}

	public void setPaidPeriods(String paidPeriods) {
		this.paidPeriods = paidPeriods;
	}

	public String getRemainPeriods() {
		return remainPeriods;
	}

	public void setRemainPeriods(String remainPeriods) {
		this.remainPeriods = remainPeriods;
	}

}

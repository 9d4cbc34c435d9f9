/*
 * Carries the values of one completed bill as plain fields with a getter and setter each, with no
 * checks or derived values.
 */
package com.quanotix.entity;

/**
 * A completed bill (CompleteBillActivity).
 */
public class CompleteBillData {
	private String bid_id;
	private String title;
	/**
	 * invest_amount and bid_amount are separate values, the user's share and the whole loan.
	 * Nothing here relates the two.
	 */
	private double invest_amount; // 投资金额
	private double bid_amount; // 借款金额
	/**
	 * apr is a plain double; this class does not fix whether it is a percent or a fraction.
	 */
	private double apr;
	private double receiving_amount; // 已收金额
	private OptTime last_repay_time; // 最后还款时间
	/**
	 * Unlike the other amounts, this is text, as it is in CollectingBillData.
	 */
	private String overdue_payback_period;

	public String getBid_id() {
		return bid_id;
	}

	public void setBid_id(String bid_id) {
		this.bid_id = bid_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getInvest_amount() {
		return invest_amount;
	}

	public void setInvest_amount(double invest_amount) {
		this.invest_amount = invest_amount;
	}

	public double getBid_amount() {
		return bid_amount;
	}

	public void setBid_amount(double bid_amount) {
		this.bid_amount = bid_amount;
	}

	public double getApr() {
		return apr;
	}

	public void setApr(double apr) {
		this.apr = apr;
	}

	public double getReceiving_amount() {
		return receiving_amount;
	}

	public void setReceiving_amount(double receiving_amount) {
		this.receiving_amount = receiving_amount;
	}

	public OptTime getLast_repay_time() {
		return last_repay_time;
	}

	public void setLast_repay_time(OptTime last_repay_time) {
		this.last_repay_time = last_repay_time;
	}

	public String getOverdue_payback_period() {
		return overdue_payback_period;
	}

	public void setOverdue_payback_period(String overdue_payback_period) {
		this.overdue_payback_period = overdue_payback_period;
	}
}

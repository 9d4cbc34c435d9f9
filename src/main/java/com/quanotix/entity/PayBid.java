/*
 * Holds one bid awaiting repayment for display in a list. amount is a double but period is a
 * String, so any arithmetic or formatting on them is left to the caller, and unset fields stay 0
 * or null.
 */
package com.quanotix.entity;

/**
 * A bid to repay (PayBidAdapter).
 */
public class PayBid {
	private String title;
	private double amount;
	private String period;
	private long ment_time; // 还款日期
	private String small_image_filename;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public long getMent_time() {
		return ment_time;
	}

	public void setMent_time(long ment_time) {
		this.ment_time = ment_time;
	}

	public String getSmall_image_filename() {
		return small_image_filename;
	}

	public void setSmall_image_filename(String small_image_filename) {
		this.small_image_filename = small_image_filename;
	}
}

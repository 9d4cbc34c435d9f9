/*
 * Holds one debt right of the user as plain fields with getters and setters. Nothing is computed
 * or checked.
 */
package com.quanotix.entity;

/**
 * A debt right of the user (MyDebtAdp).
 */
public class MyDebtRight {
	/**
	 * Two ids are kept: the debt right's own id and invest_transfer_id. Both are longs and default
	 * to 0 when unset.
	 */
	private long id;
	private long invest_transfer_id;
	private String transfer_title;
	private String transfer_reason;
	private OptTime end_time;
	/**
	 * debt_amount, transfer_price and max_offer_price are separate doubles. A difference such as
	 * 1000.0 − 950.0 = 50.0 is not stored, and no order between them is enforced.
	 */
	private double debt_amount;
	private double transfer_price;
	private double max_offer_price;
	/**
	 * The getter is isIs_quality_debt, which keeps the whole field name after the is prefix.
	 */
	private boolean is_quality_debt;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getInvest_transfer_id() {
		return invest_transfer_id;
	}

	public void setInvest_transfer_id(long invest_transfer_id) {
		this.invest_transfer_id = invest_transfer_id;
	}

	public String getTransfer_title() {
		return transfer_title;
	}

	public void setTransfer_title(String transfer_title) {
		this.transfer_title = transfer_title;
	}

	public String getTransfer_reason() {
		return transfer_reason;
	}

	public void setTransfer_reason(String transfer_reason) {
		this.transfer_reason = transfer_reason;
	}

	public OptTime getEnd_time() {
		return end_time;
	}

	public void setEnd_time(OptTime end_time) {
		this.end_time = end_time;
	}

	public double getDebt_amount() {
		return debt_amount;
	}

	public void setDebt_amount(double debt_amount) {
		this.debt_amount = debt_amount;
	}

	public double getTransfer_price() {
		return transfer_price;
	}

	public void setTransfer_price(double transfer_price) {
		this.transfer_price = transfer_price;
	}

	public double getMax_offer_price() {
		return max_offer_price;
	}

	public void setMax_offer_price(double max_offer_price) {
		this.max_offer_price = max_offer_price;
	}

	public boolean isIs_quality_debt() {
		return is_quality_debt;
	}

	public void setIs_quality_debt(boolean is_quality_debt) {
		this.is_quality_debt = is_quality_debt;
	}
}

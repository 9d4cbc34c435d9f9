/*
 * Holds one row's values for a bill still being collected, as plain fields with a getter and
 * setter each. Nothing is computed or checked, so a setter accepts any value, including null text.
 */
package com.quanotix.entity;

/**
 * A bill still being collected (BillActivity). Amounts are numbers; the overdue
 * period is text because the row shows it as it is.
 */
public class CollectingBillData {
	/**
	 * The two ids differ in type: the debt id is a long, while the bid id is kept as text.
	 */
	private long id; // 债权Id
	private String bid_id; // 借款标Id
	private String title;
	private String name; // 借款人
	/**
	 * Values outside the three listed codes are stored unchanged, with no check.
	 */
	private int transfer_status; // -1 已转让, 0 正常, 1 转让中
	private long transfers_id;
	/**
	 * The receivable and received amounts are separate doubles. The amount still due (for example
	 * 1000.0 − 250.0 = 750.0) is not stored here.
	 */
	private double receiving_amount; // 应收总额
	private double has_received_amount; // 已收金额
	private String overdue_payback_period; // 逾期期数
	private int period_unit;
	/**
	 * The getter for this flag is getIs_sec_bid, not isIs_sec_bid, so callers use that name.
	 */
	private boolean is_sec_bid; // 秒还标
	/**
	 * has_payback_period and period together give progress, for example 3 of 12 periods repaid.
	 * Nothing here keeps the first at or below the second.
	 */
	private int has_payback_period; // 已还期数
	private int period; // 总期数

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTransfer_status() {
		return transfer_status;
	}

	public void setTransfer_status(int transfer_status) {
		this.transfer_status = transfer_status;
	}

	public long getTransfers_id() {
		return transfers_id;
	}

	public void setTransfers_id(long transfers_id) {
		this.transfers_id = transfers_id;
	}

	public double getReceiving_amount() {
		return receiving_amount;
	}

	public void setReceiving_amount(double receiving_amount) {
		this.receiving_amount = receiving_amount;
	}

	public double getHas_received_amount() {
		return has_received_amount;
	}

	public void setHas_received_amount(double has_received_amount) {
		this.has_received_amount = has_received_amount;
	}

	public String getOverdue_payback_period() {
		return overdue_payback_period;
	}

	public void setOverdue_payback_period(String overdue_payback_period) {
		this.overdue_payback_period = overdue_payback_period;
	}

	public int getPeriod_unit() {
		return period_unit;
	}

	public void setPeriod_unit(int period_unit) {
		this.period_unit = period_unit;
	}

	public boolean getIs_sec_bid() {
		return is_sec_bid;
	}

	public void setIs_sec_bid(boolean is_sec_bid) {
		this.is_sec_bid = is_sec_bid;
	}

	public int getHas_payback_period() {
		return has_payback_period;
	}

	public void setHas_payback_period(int has_payback_period) {
		this.has_payback_period = has_payback_period;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}

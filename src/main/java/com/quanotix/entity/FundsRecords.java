/*
 * Holds one transaction record as plain fields with getters and setters and no checks.
 */
package com.quanotix.entity;

/**
 * One transaction record (DealRecordPageAdapter).
 */
public class FundsRecords {
	private OptTime time;
	private String name;
	/**
	 * type is a bare int code; this class defines no meanings for it.
	 */
	private int type;
	private double amount;

	public OptTime getTime() {
		return time;
	}

	public void setTime(OptTime time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}

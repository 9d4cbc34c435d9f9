/*
 * Holds one creditor transfer as plain fields with getters and setters. Nothing is parsed here, so
 * prices stay text until a caller converts them.
 */
package com.quanotix.entity;

/**
 * A creditor transfer of the user (BillActivity's second page). type "2" is
 * a bid transfer; prices are text for StringManager.parseAmount.
 */
public class CreditorTransferEntity {
	/**
	 * id and type are text too, so a type check compares strings, for example
	 * "2".equals(getType()).
	 */
	private String id;
	private String type;
	private String title;
	private String transfer_price; // 转让价格
	private String max_price; // 最高竞价
	private int status;
	/**
	 * end_time uses OptTime, like the time fields of the other entities.
	 */
	private OptTime end_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTransfer_price() {
		return transfer_price;
	}

	public void setTransfer_price(String transfer_price) {
		this.transfer_price = transfer_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public OptTime getEnd_time() {
		return end_time;
	}

	public void setEnd_time(OptTime end_time) {
		this.end_time = end_time;
	}
}

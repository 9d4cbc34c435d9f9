/*
 * Carries the heading values of one financial bill as six text fields, each with a plain getter
 * and setter and no checks.
 */
package com.quanotix.entity;

/**
 * The head of a financial bill (FinancialBillDetailActivity).
 */
public class FinancialBillDetailData {
	private String billTitle;
	private String billNo;
	private String platformName;
	/**
	 * hotline is text, so leading zeros or dashes stay exactly as given.
	 */
	private String hotline;
	private String userName;
	/**
	 * billDate is kept as text rather than OptTime, so it is shown as given, with no formatting
	 * here.
	 */
	private String billDate;

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
}

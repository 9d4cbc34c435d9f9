/*
 * Holds the details of one transferred debt for display. Every field is a String, including the
 * amounts, the rate and the expiry date. The values reach the screen exactly as they were set, and
 * any parsing, sums or formatting are left to the caller. An unset field stays null. The class is
 * neither Parcelable nor Serializable, so as it stands it cannot be put into an Intent or a
 * Bundle.
 */
package com.quanotix.entity;

/**
 * The details of a transferred debt (TransferBorrowerDetailsActivity). Every
 * value is text.
 */
public class TransferBorrowerDetailsEntity {
	private String borrowid;
	private String borrowerName;
	private String borrowType;
	private String borrowTitle;
	/**
	 * Money values are kept as text. Parse them before comparing or adding, because string order
	 * is not numeric order: "9" sorts after "10".
	 */
	private String bidCapital;
	private String annualRate;
	private String interestSum;
	private String receivedAmount;
	private String remain_received_amount;
	private String collectCapital;
	private String expiryDate;

	public String getBorrowid() {
		return borrowid;
	}

	public void setBorrowid(String borrowid) {
		this.borrowid = borrowid;
	}

	public String getBorrowerName() {
		return borrowerName;
	}

	public void setBorrowerName(String borrowerName) {
		this.borrowerName = borrowerName;
	}

	public String getBorrowType() {
		return borrowType;
	}

	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getBidCapital() {
		return bidCapital;
	}

	public void setBidCapital(String bidCapital) {
		this.bidCapital = bidCapital;
	}

	public String getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}

	public String getInterestSum() {
		return interestSum;
	}

	public void setInterestSum(String interestSum) {
		this.interestSum = interestSum;
	}

	public String getReceivedAmount() {
		return receivedAmount;
	}

	public void setReceivedAmount(String receivedAmount) {
		this.receivedAmount = receivedAmount;
	}

	public String getRemain_received_amount() {
		return remain_received_amount;
	}

	public void setRemain_received_amount(String remain_received_amount) {
		this.remain_received_amount = remain_received_amount;
	}

	public String getCollectCapital() {
		return collectCapital;
	}

	public void setCollectCapital(String collectCapital) {
		this.collectCapital = collectCapital;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}

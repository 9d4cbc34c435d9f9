package com.quanotix.entity;

/**
 * A financial bill row; its sign is the billId of FinancialBillDetailActivity.
 */
public class FinancialBilData {
	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}

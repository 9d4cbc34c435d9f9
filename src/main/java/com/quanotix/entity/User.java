/*
 * Holds the current account's profile and tells whether it is signed in. getUser fetches the
 * instance the application object keeps, and isLogin asks that instance. Both statics therefore
 * rely on the application holding a user object even before sign-in. Being signed in depends only
 * on id being non-empty; the other fields play no part.
 */
package com.quanotix.entity;

import com.quanotix.BaseApplication;

/**
 * 用户信息. Filled from the server's "user" object by fastjson; id is the user's sign.
 */
public class User {

	private String id;
	private String username;
	private double accountAmount;
	private double availableBalance;
	private String headImg;
	private boolean vipStatus;
	private String creditRating;
	private String creditLimit;
	/** 企业用户 */
	public boolean isCompany;

	/**
	 * 当前用户（未登录时是没有 id 的用户）
	 */
	public static User getUser() {
		return BaseApplication.getInstance().getUser_2();
	}

	public static boolean isLogin() {
		// This throws if getUser returns null, so the application has to hold a user object at all
		// times.
		return getUser().isLogged();
	}

	/**
	 * A user is logged in once the server has given it a sign.
	 */
	public boolean isLogged() {
		// A null id and an empty id both mean signed out: id "" gives false, and id "a" gives
		// true.
		return id != null && id.length() > 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public double getAccountAmount() {
		return accountAmount;
	}

	public void setAccountAmount(double accountAmount) {
		this.accountAmount = accountAmount;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public boolean getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(boolean vipStatus) {
		this.vipStatus = vipStatus;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}
}

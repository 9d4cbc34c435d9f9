/*
 * Bean for one promoted member, holding recommendation, investment and reward figures read and
 * written through plain accessors that store values unchanged. Every field is a string apart from
 * the OptTime time, so amounts and dates arrive as text.
 */
package com.quanotix.entity;

public class PromoteMemberEntity {

	/**
	 * The activity flag is kept as text, so checks compare strings rather than booleans.
	 */
	private String is_active;
	private String id;
	private String recommend_user_id;
	private String persistent;
	private String sign;
	private String name;
	/**
	 * Investment, bid and reward amounts are strings, so totals must be parsed first: "100" and
	 * "5" give 105.
	 */
	private String invest_amount; // 投资金额
	/**
	 * Month and year are separate strings, with no check that together they form a valid date.
	 */
	private String month;
	private String entityId;
	private String year;
	private String cps_award; // 推广收益
	private String bid_amount; // 投标总额
	private OptTime time;
	private String reality_name; // 真实姓名
	private String ips_acct_no;

	/**
	 * The accessors follow the field's snake-case name, so bean mapping sees ips_acct_no as the
	 * property.
	 */
	public String getIps_acct_no() {
		return ips_acct_no;
	}

	public void setIps_acct_no(String ips_acct_no) {
		this.ips_acct_no = ips_acct_no;
	}

	public String getReality_name() {
		return reality_name;
	}

	public void setReality_name(String reality_name) {
		this.reality_name = reality_name;
	}

	/**
	 * Returns the stored OptTime object itself, so a caller that changes it changes this entity.
	 */
	public OptTime getTime() {
		return time;
	}

	public void setTime(OptTime time) {
		this.time = time;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getInvest_amount() {
		return invest_amount;
	}

	public void setInvest_amount(String invest_amount) {
		this.invest_amount = invest_amount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecommend_user_id() {
		return recommend_user_id;
	}

	public void setRecommend_user_id(String recommend_user_id) {
		this.recommend_user_id = recommend_user_id;
	}

	public String getPersistent() {
		return persistent;
	}

	public void setPersistent(String persistent) {
		this.persistent = persistent;
	}

	public String getIs_active() {
		return is_active;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCps_award() {
		return cps_award;
	}

	public void setCps_award(String cps_award) {
		this.cps_award = cps_award;
	}

	public String getBid_amount() {
		return bid_amount;
	}

	public void setBid_amount(String bid_amount) {
		this.bid_amount = bid_amount;
	}
}

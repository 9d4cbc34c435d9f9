/*
 * Public-field record for one finance product listing. Amounts and rates are doubles, period and
 * its unit are ints, and the publish time is an OptTime.
 */
package com.quanotix.entity;

public class FinanceBaseEntity {
	public String id;
	public String title;
	public String repay_name;
	public double availableAmount;
	public double apr;
	public double coup_apr;
	public int period;
	public int period_unit;
	public int status;
	public boolean is_limits_max;
	public double min_invest_amount;
	public OptTime pub_time;
	public String product_filename;
}

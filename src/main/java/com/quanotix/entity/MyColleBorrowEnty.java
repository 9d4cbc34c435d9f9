/*
 * Holds one collected bid as plain fields with getters and setters, plus a nested holder for its
 * credit level icon. Nothing is computed, so counts and amounts are shown as set.
 */
package com.quanotix.entity;

/**
 * A bid the user collected (MyBorrowAdp).
 */
public class MyColleBorrowEnty {
	private long id;
	/**
	 * creditLevel stays null until it is set, so reading its icon needs a null check.
	 */
	private CreditLevel creditLevel;
	private String small_image_filename;
	private String title;
	/**
	 * amount is text while apr is a double, so the two need different handling when shown.
	 */
	private String amount;
	private int period;
	private int period_unit;
	private double apr;
	/**
	 * These are two separate counts; nothing here relates them or bounds either one.
	 */
	private int user_item_count_true;
	private int product_item_count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public CreditLevel getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(CreditLevel creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getSmall_image_filename() {
		return small_image_filename;
	}

	public void setSmall_image_filename(String small_image_filename) {
		this.small_image_filename = small_image_filename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getPeriod_unit() {
		return period_unit;
	}

	public void setPeriod_unit(int period_unit) {
		this.period_unit = period_unit;
	}

	public double getApr() {
		return apr;
	}

	public void setApr(double apr) {
		this.apr = apr;
	}

	public int getUser_item_count_true() {
		return user_item_count_true;
	}

	public void setUser_item_count_true(int user_item_count_true) {
		this.user_item_count_true = user_item_count_true;
	}

	public int getProduct_item_count() {
		return product_item_count;
	}

	public void setProduct_item_count(int product_item_count) {
		this.product_item_count = product_item_count;
	}

	/**
	 * The credit level's icon. Invest.CreditLevel names its getter getImage_filename, so it is not
	 * shared.
	 */
	public static class CreditLevel {
		/**
		 * Only the icon file name is kept, and its getter is getImageFilename.
		 */
		private String imageFilename;

		public String getImageFilename() {
			return imageFilename;
		}

		public void setImageFilename(String imageFilename) {
			this.imageFilename = imageFilename;
		}
	}
}

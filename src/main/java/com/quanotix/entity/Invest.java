/*
 * Bean for one investment listing, with private fields exposed through getter and setter pairs
 * that store and return values unchanged. Most numbers, including rate, progress and period, are
 * kept as strings, while amount is a long, period_unit and order are ints, and three flags are
 * booleans. Times use the package's Time type, and the credit level is a nested CreditLevel
 * object.
 */
package com.quanotix.entity;

public class Invest {

	/**
	 * Starts at 0 and changes only through setOrder. It is separate from the text field
	 * order_sort.
	 */
	private int order = 0;
	private boolean is_hot;
	private Time repayment_time;
	private Time time;
	/**
	 * Held as text, so comparing it or drawing a progress bar means the caller must parse it. A
	 * null or empty value is passed through unchanged.
	 */
	private String loan_schedule;//进度比例
	private String is_agency;
	private String is_show_agency_name;
	private String dayBid; // 按日标
	private String period;
	private int period_unit;//0:月 1:天
	private String id;
	/**
	 * Both image names default to an empty string, so their getters return "" rather than null
	 * until a setter stores something else, which may itself be null.
	 */
	private String bid_image_filename = "";
	private String small_image_filename = "";
	private String num;
	private String status;
	private CreditLevel creditLevel;
	private String title;
	private String bonus_type;
	private String bonus;
	private String award_scale;
	/**
	 * The only long here, so values beyond the int range fit, but fractional amounts cannot be
	 * stored.
	 */
	private long amount;
	private String repay_name;
	private String product_filename;
	/**
	 * The rate is text although amount is numeric, so sorting by rate must parse it first.
	 */
	private String apr;
	private String user_id;
	private String product_id;
	private String order_sort;
	private String product_name;
	private String repayment_type_id;

	private String imageFilename;
	private String has_invested_amount;
	private String no; // 编号
	private String credit_level_id;
	private String credit_name;
	private String suggest;
	private String agency_name; // 担保机构
	private String credit_image_filename; // 信用等级图片
	/**
	 * Kept beside id as a separate string, and neither setter touches the other.
	 */
	private String entityId;
	private String lazy;
	private String isAllowOverdue;
	private boolean isEnable;
	private boolean is_show_schedule;
	private String minAuditItems;
	private String mustItems;
	private String persistent;
	private String name;//资金管理状态
	private String minCreditScore;

	/**
	 * By JavaBean naming this pair defines a property named is_show_schedule, and bean tools must
	 * use that name rather than the doubled isIs form of the getter.
	 */
	public boolean isIs_show_schedule() {
		return is_show_schedule;
	}

	public void setIs_show_schedule(boolean is_show_schedule) {
		this.is_show_schedule = is_show_schedule;
	}

	public String getAgency_name() {
		return agency_name;
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public String getApr() {
		return apr;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public String getAward_scale() {
		return award_scale;
	}

	public void setAward_scale(String award_scale) {
		this.award_scale = award_scale;
	}

	public String getBid_image_filename() {
		return bid_image_filename;
	}

	public void setBid_image_filename(String bid_image_filename) {
		this.bid_image_filename = bid_image_filename;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getBonus_type() {
		return bonus_type;
	}

	public void setBonus_type(String bonus_type) {
		this.bonus_type = bonus_type;
	}

	/**
	 * Returns whatever was stored, null by default. The flat credit_level_id, credit_name and
	 * credit_image_filename fields are kept separately and are not synced with it.
	 */
	public CreditLevel getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(CreditLevel creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getImageFilename() {
		return imageFilename;
	}

	public void setImageFilename(String imageFilename) {
		this.imageFilename = imageFilename;
	}

	public String getIsAllowOverdue() {
		return isAllowOverdue;
	}

	public void setIsAllowOverdue(String isAllowOverdue) {
		this.isAllowOverdue = isAllowOverdue;
	}

	/**
	 * These accessors define a bean property named enable while the field is isEnable, so
	 * field-based and accessor-based mapping see different names.
	 */
	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public String getLazy() {
		return lazy;
	}

	public void setLazy(String lazy) {
		this.lazy = lazy;
	}

	public String getMinAuditItems() {
		return minAuditItems;
	}

	public void setMinAuditItems(String minAuditItems) {
		this.minAuditItems = minAuditItems;
	}

	public String getMinCreditScore() {
		return minCreditScore;
	}

	public void setMinCreditScore(String minCreditScore) {
		this.minCreditScore = minCreditScore;
	}

	public String getMustItems() {
		return mustItems;
	}

	public void setMustItems(String mustItems) {
		this.mustItems = mustItems;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_sort() {
		return order_sort;
	}

	public void setOrder_sort(String order_sort) {
		this.order_sort = order_sort;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public Time getTime() {
		return time;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public String getCredit_image_filename() {
		return credit_image_filename;
	}

	public void setCredit_image_filename(String credit_image_filename) {
		this.credit_image_filename = credit_image_filename;
	}

	public String getCredit_level_id() {
		return credit_level_id;
	}

	public void setCredit_level_id(String credit_level_id) {
		this.credit_level_id = credit_level_id;
	}

	public String getCredit_name() {
		return credit_name;
	}

	public void setCredit_name(String credit_name) {
		this.credit_name = credit_name;
	}

	public String getDayBid() {
		return dayBid;
	}

	public void setDayBid(String dayBid) {
		this.dayBid = dayBid;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * The invested amount is text while the total amount is a long, so the remainder needs this
	 * parsed first: amount 10000 with "2500" leaves 7500.
	 */
	public String getHas_invested_amount() {
		return has_invested_amount;
	}

	public void setHas_invested_amount(String has_invested_amount) {
		this.has_invested_amount = has_invested_amount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_agency() {
		return is_agency;
	}

	public void setIs_agency(String is_agency) {
		this.is_agency = is_agency;
	}

	/**
	 * Uses get rather than is for a boolean. Bean introspection still accepts this and yields a
	 * property named is_hot.
	 */
	public boolean getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(boolean is_hot) {
		this.is_hot = is_hot;
	}

	public String getIs_show_agency_name() {
		return is_show_agency_name;
	}

	public void setIs_show_agency_name(String is_show_agency_name) {
		this.is_show_agency_name = is_show_agency_name;
	}

	public String getLoan_schedule() {
		return loan_schedule;
	}

	public void setLoan_schedule(String loan_schedule) {
		this.loan_schedule = loan_schedule;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * The period is text while its unit is an int, so a duration needs this parsed and read
	 * together with period_unit.
	 */
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getPeriod_unit() {
		return period_unit;
	}

	public void setPeriod_unit(int period_unit) {
		this.period_unit = period_unit;
	}

	public String getPersistent() {
		return persistent;
	}

	public void setPersistent(String persistent) {
		this.persistent = persistent;
	}

	public String getProduct_filename() {
		return product_filename;
	}

	public void setProduct_filename(String product_filename) {
		this.product_filename = product_filename;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getRepay_name() {
		return repay_name;
	}

	public void setRepay_name(String repay_name) {
		this.repay_name = repay_name;
	}

	/**
	 * Repayment time and listing time share the Time type, unlike the OptTime used by the other
	 * entity classes.
	 */
	public Time getRepayment_time() {
		return repayment_time;
	}

	public void setRepayment_time(Time repayment_time) {
		this.repayment_time = repayment_time;
	}

	public String getSmall_image_filename() {
		return small_image_filename;
	}

	public void setSmall_image_filename(String small_image_filename) {
		this.small_image_filename = small_image_filename;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getRepayment_type_id() {
		return repayment_type_id;
	}

	public void setRepayment_type_id(String repayment_type_id) {
		this.repayment_type_id = repayment_type_id;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing Invest and must
	 * be created as invest.new CreditLevel().
	 */
	public class CreditLevel {
		/**
		 * Its own id and image name are independent of the outer id and of credit_level_id.
		 */
		private String id;
		private String image_filename;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImage_filename() {
			return image_filename;
		}

		public void setImage_filename(String image_filename) {
			this.image_filename = image_filename;
		}
	}
}

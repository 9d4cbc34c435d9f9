package com.quanotix.entity;

public class FinanceDetailEntity {
	public double annualRate;
	public double borrowAmount;
	public String borrowid;
	public String borrowTitle;
	public String borrowtype;
	public String creditRating;
	public String deadline;
	public String guarInst;
	public double hasInvAmt;
	/**
	 * Held as a single unparsed String.
	 */
	public String list;// 标的文件列表
	public double minInvAmt;
	public String no; // 标的号
	public int period;// 周期
	/**
	 * Read with period: for example, period 3 with periodUnit 2 means three months.
	 */
	public int periodUnit;// 期限单位 1天 、2月、3年
	public String productName; // 产品名称
	public double remainInvAmt; // 剩余投资金额
	public String remainTime;
	public double schedules;
	public OptTime pubTime;
	public int repaymentNormalNum;
	public int repaymentOverdueNum;
	public int SuccessBorrowNum;
	public String enterpriseName;
	public String realityName; // 真实名称
	public String CBOAuditDetails; // 尽职调查

	public String borrowername; // 借款人用户名
	public String sex;// 性别
	public int age;// 年龄
	public String provinceName;// 省
	public String cityName;// 市
	public String purpose;// 用途
	public String borrowDetails;// 借款详情
	public String houseName; // 房子
	public String carName; // 车子
	public String educationName; // 学历
	public String maritalName; // 婚姻
	public String contactPhone; // 手机
	public String email;// 邮箱
	public String idNumber;
	public double balance; // 账户余额

	/**
	 * Signed codes: the negative values -1, -88 and -99 mean offline, finished and failed, while 0
	 * to 6 are stages in between.
	 */
	public int borrowStatus;// -1表示离线 、0 开启定时 、1 借款待审核、2 借款初审失败 、3 借款复审中、4
							// 借款复审成功、5 投标中、6 筹标成功、-88成功(
							// 标的已完结、-99失败(标的失败
	public int borrowFailureNum;// 失败
	public String bankLicense;// 开户行
	public String contact;// 联系人
	public String lawyer; // 法定代表人
	public String unifiedCode;// 营业执照号
	public String paymentMode;// 担保机构
	/**
	 * Only codes 1 to 4 are listed; other values have no defined meaning here.
	 */
	public int paymentType;// 还款方式 1 按月等额还款、2月末一次性还款、3按季等额还款、4按天到期一次性还

}

/*
 * Order submission request that holds the order number, pay type, amount, month, months to buy,
 * transaction number and pay account, all as strings, with action 4146 set on construction. Every
 * field starts as an empty string rather than null, so an unset field still carries "". A setter
 * given null replaces that default with null.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 提交订单。
 * 
 */
public class SendPayOrderSubmit extends Send {

	/** 支付宝支付 */
	public static final String PAY_TYPE_ALI = "1";

	/** 订单编号 */
	private String orderno = "";

	/** 支付类型 */
	private String paytype = "";

	/** 支付金额 */
	private String totalfee = "";

	/** 月份 */
	private String month = "";

	/** 需要购买月份 */
	private String truemonth = "";

	/** 流水号 */
	private String payno = "";

	/** 支付账号 */
	private String payaccount = "";

	{
		this.action = 4146;
	}

	public String getMonth() {
		return month;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPayaccount() {
		return payaccount;
	}

	public String getPayno() {
		return payno;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getTotalfee() {
		return totalfee;
	}

	public String getTruemonth() {
		return truemonth;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPayaccount(String payaccount) {
		this.payaccount = payaccount;
	}

	public void setPayno(String payno) {
		this.payno = payno;
	}

	/**
	 * Stores any string without checking it against PAY_TYPE_ALI, the only pay type constant
	 * defined here.
	 */
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setTotalfee(String totalfee) {
		// The amount is kept as text exactly as given, with no numeric parsing.
		this.totalfee = totalfee;
	}

	public void setTruemonth(String truemonth) {
		this.truemonth = truemonth;
	}

}

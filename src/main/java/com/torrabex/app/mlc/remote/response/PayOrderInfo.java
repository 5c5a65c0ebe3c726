package com.torrabex.app.mlc.remote.response;

import java.util.ArrayList;

/**
 * 支付订单：订单号、月费与可选的价格列表。
 */
public class PayOrderInfo {

	/** 订单号 */
	public String orderno;

	/** 商品名称 */
	public String subject;

	/** 每月费用 */
	public double monthfee;

	/** 价格列表 */
	public ArrayList<PayItemInfo> month;

}

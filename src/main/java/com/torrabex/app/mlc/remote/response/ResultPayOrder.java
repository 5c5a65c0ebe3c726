package com.torrabex.app.mlc.remote.response;

/**
 * 支付订单请求的返回体。
 */
public class ResultPayOrder extends Result {

	/** 订单 */
	public PayOrderInfo data;

}

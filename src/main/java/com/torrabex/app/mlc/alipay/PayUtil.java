package com.torrabex.app.mlc.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付. Results go to the handler given to the constructor:
 * what 1 = pay result (obj is the pay task's answer, read with PayResult),
 * what 2 = environment check (arg1 1 = can pay, 2 = cannot pay).
 */
public class PayUtil {

	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;

	private final Handler mHandler;
	private String orderno;

	public PayUtil(Handler handler) {
		this.mHandler = handler;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	/**
	 * 检查支付环境: paying needs the network.
	 */
	public void check(Activity activity) {
		Message msg = mHandler.obtainMessage(SDK_CHECK_FLAG);
		msg.arg1 = Util.isNetworkConnected(activity) ? 1 : 2;
		mHandler.sendMessage(msg);
	}

	/**
	 * 调用支付宝支付. The pay task blocks, so it runs on its own thread.
	 */
	public void pay(final Activity activity, String subject, String body, String price) {
		final String orderInfo = getOrderInfo(subject, body, price);
		ZttUtils.println("PayUtil", "orderInfo: " + orderInfo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/** 订单信息: the order number, subject, body and total fee as encoded key=value pairs. */
	private String getOrderInfo(String subject, String body, String price) {
		return "out_trade_no=" + encode(orderno)
				+ "&subject=" + encode(subject)
				+ "&body=" + encode(body)
				+ "&total_fee=" + encode(price);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}

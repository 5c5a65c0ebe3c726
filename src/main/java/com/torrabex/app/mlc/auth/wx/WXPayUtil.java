/*
 * Starts a WeChat payment. pay() checks that WeChat is installed, then posts the SendWXPay as JSON
 * through XUtilsHttpUtil. A response with rescode 10000 has its data fields copied into a PayReq,
 * which is sent to WeChat. Other codes show the server's msg, or a fallback toast. HTTP failures
 * and JSON errors each show their own toast.
 */
package com.torrabex.app.mlc.auth.wx;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendWXPay;
import com.torrabex.app.mlc.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayUtil {

	private IWXAPI msgApi;

	private Context mContext;

	@SuppressWarnings("deprecation")
	public WXPayUtil(Context context) {
		// Created with a null app id, and registered with WXAUTH_ID on the next line.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(WXAuthUtil.WXAUTH_ID);
		mContext = context;
	}

	/**
	 * 调用微信支付
	 * 
	 * @param info
	 */
	@SuppressWarnings("deprecation")
	public void pay(SendWXPay info) {
		if (!msgApi.isWXAppInstalled()) {
			Util.showToast(mContext, R.string.login_no_wx);
			return;
		}
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Util.showToast(mContext, "未能获取订单号");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					JSONObject object = new JSONObject(info.result);
					// Only rescode 10000 leads to a payment request. The PayReq fields come
					// straight from the server's data object, including the sign.
					if (object.getInt("rescode") == 10000) {
						JSONObject data = object.getJSONObject("data");
						PayReq req = new PayReq();
						req.appId = WXAuthUtil.WXAUTH_ID; // appId
						req.partnerId = data.getString("partnerid");
						req.prepayId = data.getString("prepayid");
						req.packageValue = data.getString("package");
						req.nonceStr = data.getString("noncestr");
						req.timeStamp = data.getString("timestamp");
						req.sign = data.getString("sign");
						msgApi.sendReq(req);
					} else {
						// If "msg" is missing, getString throws, and the catch below shows "订单错误".
						String msg = object.getString("msg");
						if (TextUtils.isEmpty(msg)) {
							Util.showToast(mContext, "未能获取订单信息");
						} else {
							Util.showToast(mContext, msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Util.showToast(mContext, "订单错误");
				}
			}

		};
		// fastjson serializes the whole request object to become the body of the POST.
		String toJson = JSON.toJSONString(info);
		XUtilsHttpUtil.doPostHttpRequestByString(mContext, info, toJson,
				callBack);
	}
}

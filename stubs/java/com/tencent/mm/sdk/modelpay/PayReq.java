/* Stand-in for the old WeChat SDK (not served by a registry): PayReq, the payment request. It is never delivered
 * (WeChat reports not installed), so no payment is made. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}

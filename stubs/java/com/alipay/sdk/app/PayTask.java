/* Stand-in for the Alipay payment SDK (not served by a registry): PayTask, the call the app's own
 * alipay.PayUtil makes. No payment service is reached: every payment answers unpaid (status
 * STATUS_FAILED), in the form resultStatus={..};result={..};memo={..}, which alipay.PayResult reads. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Status of a payment that was not made. */
	public static final String STATUS_FAILED = "4000";

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call, so callers run it off the main thread. */
	public String pay(String orderInfo, boolean showPayLoading) {
		return "resultStatus={" + STATUS_FAILED + "};result={};memo={no payment service}";
	}
}

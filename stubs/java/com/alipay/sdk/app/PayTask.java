/* Stand-in for the Alipay payment SDK (not served by a registry): PayTask, the call the app's own
 * alipay.PayUtil makes. No payment service is reached: every payment answers unpaid (status
 * STATUS_FAILED). Only a test may set another answer, through setResultStatusForTest.
 * The answer has the form resultStatus={..};result={..};memo={..}, which alipay.PayResult reads. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Status of a payment that was not made. */
	public static final String STATUS_FAILED = "4000";

	private static volatile String testResultStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next payments answer; null goes back to STATUS_FAILED. */
	public static void setResultStatusForTest(String resultStatus) {
		testResultStatus = resultStatus;
	}

	/** Blocks like the real call, so callers run it off the main thread. */
	public String pay(String orderInfo, boolean showPayLoading) {
		String status = testResultStatus;
		if (status == null) {
			return "resultStatus={" + STATUS_FAILED + "};result={};memo={no payment service}";
		}
		return "resultStatus={" + status + "};result={" + orderInfo + "};memo={}";
	}
}

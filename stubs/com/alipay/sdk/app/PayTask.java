// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). Alipay is not reached: pay
// answers at once that the payer cancelled (resultStatus 6001), unless a test has set the
// stand-in to paid (resultStatus 9000). Like the real call it blocks its caller, so the app runs
// it off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Test hook: makes every later payment succeed. Only tests call it. */
	public static void setPaidForTests(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}

// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). Alipay is not reached: pay
// answers at once that the payer cancelled (resultStatus 6001). Like the real call it blocks its
// caller, so the app runs it off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}

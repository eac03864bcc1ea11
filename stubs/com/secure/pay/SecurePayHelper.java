// Stand-in for the LianLian "secure pay" SDK's entry point (com.secure.pay.SecurePayHelper, the
// obfuscated com.secure.pay.a_2.a). The pay screen is not shown: the result goes at once to the
// handler as message `what` with JSON text holding ret_code and ret_msg: the payer cancelled
// (ret_code 1006).
package com.secure.pay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayHelper {
	/**
	 * content is the order as JSON text; what is the message code the result is sent under;
	 * payType tells card payment from authentication, which the stand-in answers alike.
	 */
	public static void startPay(Activity activity, Handler handler, String content, int what, int payType) {
		JSONObject result = new JSONObject();
		try {
			result.put("ret_code", "1006");
			result.put("ret_msg", "用户中途取消支付操作");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.obtainMessage(what, result.toString()).sendToTarget();
	}
}

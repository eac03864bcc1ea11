/*
 * Handles the pay server's answer to the request sent from LianLianCertificationBandingActivity. A
 * successful body has its id dropped, along with every field that is empty or reads as null. The
 * body is then passed as JSON to the payment helper with the activity's handler. An error body
 * whose result is fail shows its errorMsg, and every other outcome shows a network toast.
 */
package com.bellaria.lianlianpay.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡，征信认证（连连支付）回调
 */
class LianLianPayCallback implements Callback<ResponseBody> {
	final LianLianCertificationBandingActivity activity;

	LianLianPayCallback(LianLianCertificationBandingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		// The button is re-enabled first on every answer, undoing the disable made in onClick.
		activity.mLianlianPay.setClickable(true);

		if (response.body() != null) {
			String result = ResponseParser.readBody(response);
			// A body that does not parse as a JSON object lands in the catch and shows the network
			// toast.
			try {
				JSONObject orderInfo = new JSONObject(result);
				orderInfo.remove("id");
				Iterator<String> it = orderInfo.keys();
				Set<String> keys = new HashSet<String>();
				String temp;
				while(it.hasNext()) {
					temp = it.next();
					// Keys to drop are collected first and removed after the loop, since removing
					// them while walking the key iterator would disturb the iteration.
					if(activity.isEmpty(orderInfo.get(temp)) || "null".equals(orderInfo.get(temp).toString())){
						keys.add(temp);
					}
				}
				for (String key : keys) {
					orderInfo.remove(key);
				}
				result = orderInfo.toString();
				com.secure.pay.SecurePayHelper.startPay(activity, activity.mHandler, result, 1, 1);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		} else if (response.errorBody() != null) {
			final String result = ResponseParser.readErrorBody(response);
			final String errRetCode = "" + JsonParser2.getValue(result, "result");
			// Only an error body whose result field reads fail shows the server's errorMsg. Any
			// other error body gets the generic toast.
			if (errRetCode != null && errRetCode.equals("fail")) {
				activity.showErrorMsg(result, "errorMsg");
			} else {
				Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// A transport failure also re-enables the button, so the user can tap pay again.
		activity.mLianlianPay.setClickable(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

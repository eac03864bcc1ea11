/*
 * Handles the prepared-verify response that GeetestHelper.requestVerify starts. The views are
 * re-enabled first on every outcome. A parsed response with ret 1000 stores its data in the
 * helper's api1Json and notifies the caller, while any other outcome only shows a toast.
 */
package com.bellaria.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.bellaria.activity.bean.VerifyGetBean;
import com.ta.utdid2.android.utils.StringUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyRequestCallback implements Callback<ResponseBody> {
	final GeetestHelper helper;
	final View[] views;
	final GeetestVerifyCallback callback;
	final Activity activity;

	VerifyRequestCallback(GeetestHelper helper, View[] views, GeetestVerifyCallback callback, Activity activity) {
		this.helper = helper;
		this.views = views;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		helper.setViewsClickable(true, views);
		if (response.body() != null) {
			String json = ResponseParser.getBodyString(response);
			VerifyGetBean verifyBean = JsonUtils.fromJson2(json, VerifyGetBean.class);//对json进行解析
			if (verifyBean != null) {
				if (verifyBean.getRet() == 1000) {
					// This is set before notifying because the listener's button handler reads it.
					helper.api1Json = verifyBean.getData();
					callback.getPrecorrection(verifyBean);
				} else {
					// The message is read from the raw JSON, with a fixed fallback when it is
					// absent or empty, and it shows as a long toast.
					String msg = JsonUtils.getJsonField(json, "msg");
					if (StringUtils.isEmpty(msg)) {
						msg = "未知错误";
					}
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}
			} else {
				// A body that parses to null, a missing body and a transport failure all get the
				// same short toast.
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		helper.setViewsClickable(true, views);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}

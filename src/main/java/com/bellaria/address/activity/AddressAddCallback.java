/*
 * Retrofit callback for the add-address request from AddressEditActivity. It closes the loading
 * dialog first, then on a reply that isRetOK accepts shows a success toast and finishes the
 * activity. Otherwise it shows the server's msg text or a fallback text.
 */
package com.bellaria.address.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AddressAddCallback implements Callback<ResponseBody> {
	final AddressEditActivity activity;

	AddressAddCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		// Retrofit gives a null body for an unsuccessful HTTP status, so that case is reported as
		// a network error.
		if (response.body() != null) {
			String body = ResponseParser.getBodyText(response);
			if (activity.isRetOK(body)) {
				Toast.makeText(activity.getContext(), "添加成功", Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				String msg = String.valueOf(JsonParser2.getValue(body, "msg"));
				if (StringUtils.isEmpty(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable e) {
		activity.cancelLoadingDialog();
		// Transport failures such as no connection or a timeout get the same short network-error
		// toast as a null body.
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}

/*
 * Retrofit callback for saving edits to an existing address in AddressEditActivity. After closing
 * the loading dialog, it shows a success toast and finishes the activity when isRetOK accepts the
 * reply. Otherwise it shows the server's msg, a fallback text or a network-error toast.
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

class AddressUpdateCallback implements Callback<ResponseBody> {

	final AddressEditActivity activity;

	AddressUpdateCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String body = ResponseParser.getBodyText(response);
			if (activity.isRetOK(body)) {
				Toast.makeText(activity.getContext(), "修改成功", Toast.LENGTH_LONG)
						.show();
				activity.finish();
			} else {
				String msg = String.valueOf(JsonParser2.getValue(body, "msg"));
				if (StringUtils.isEmpty(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// A null body also comes back for an unsuccessful HTTP status, so that case is treated
			// the same as a transport failure.
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable e) {
		activity.cancelLoadingDialog();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}

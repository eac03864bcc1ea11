/*
 * Retrofit callback that loads area data for AddressEditActivity. An accepted reply is parsed
 * whole into AreaListBean and stored in activity.listBean, and no view is updated here. A rejected
 * reply toasts the server msg or a fallback text, and a missing body or a failure toasts a network
 * error.
 */
package com.bellaria.address.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.bean.AreaListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AreaListCallback implements Callback<ResponseBody> {

	final AddressEditActivity activity;

	AreaListCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String body = ResponseParser.getBodyText(response);
			if (activity.isRetOK(body)) {
				// The whole body is parsed, not a single field. The result replaces any earlier
				// listBean without a null check, so whatever fromJson2 returns is stored.
				activity.listBean = JsonUtils.<AreaListBean> fromJson2(body, AreaListBean.class);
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
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

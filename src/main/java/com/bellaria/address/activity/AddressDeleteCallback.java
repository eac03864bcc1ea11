/*
 * Retrofit callback for deleting a consignee address from AddressMangerActivity. On an accepted
 * reply it reads consigneeId, clears the activity's current address if that address was the one
 * deleted, and reloads the list through addressList. Rejected replies toast the server msg or a
 * fallback text, and a missing body or a failure toasts a network error.
 */
package com.bellaria.address.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AddressDeleteCallback implements Callback<ResponseBody> {

	final AddressMangerActivity activity;

	AddressDeleteCallback(AddressMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String body = ResponseParser.getBodyText(response);
			if (activity.isRetOK(body)) {
				// -1 is kept when consigneeId does not parse, so the check below then clears the
				// current address only if its id is also -1.
				int id = -1;
				try {
					id = Integer.valueOf(JsonUtils.getJsonField(body, "consigneeId"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (activity.address != null && id == activity.address.id) {
					activity.address = null;
				}
				// The list is reloaded after every accepted delete, whether or not the id parsed.
				activity.addressList();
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

/*
 * Retrofit callback that loads the user's saved addresses into BalanceActivity. On an OK reply it
 * copies the myCons list from the userInfo object into the activity's addressList and asks the
 * activity to show an address. Otherwise it toasts the server's message or a network error.
 */
package com.bellaria.order.activity;

import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.bellaria.bean.AddressListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/** address list */
class AddressListCallback implements Callback<ResponseBody> {
	final BalanceActivity activity;

	AddressListCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			// The address row becomes clickable as soon as any body arrives, even when the result
			// is then rejected.
			activity.addressLayout.setClickable(true);
			final String result = ResponseParser.parse(response);
			if (activity.isRetOK(result)) {

				final AddressListBean addressBean = JsonUtils
						.fromJsonField(result, "userInfo", AddressListBean.class);
				activity.addressList = addressBean.myCons;
				activity.getAddress();

			} else {
				String msg = String.valueOf(JsonParser2.getValue(result, "msg"));
				// An empty msg falls back to a generic unknown-error text.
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
	public void onFailure(Call<ResponseBody> call, Throwable throwable) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}

/*
 * Retrofit callback that fills AddressMangerActivity's address list. An accepted reply's userInfo
 * field is parsed into AddressListBean, and its myCons becomes activity.items. The adapter is
 * created on the first load and given the new items on later loads, then attached to the list and
 * given an empty view. Errors toast the server msg, a fallback text or a network error.
 */
package com.bellaria.address.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.adapter.AddressAdapter;
import com.bellaria.bean.AddressListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AddressListCallback implements Callback<ResponseBody> {

	final AddressMangerActivity activity;

	AddressListCallback(AddressMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String body = ResponseParser.getBodyText(response);
			if (activity.isRetOK(body)) {
				AddressListBean listBean = JsonUtils.<AddressListBean> fromJsonField(body, "userInfo", AddressListBean.class);
				// If userInfo is missing, items keeps its previous contents, so the list shows the
				// last loaded addresses.
				if (listBean != null) {
					activity.items = listBean.myCons;
				}
				if (activity.mAdapter == null) {
					activity.mAdapter = new AddressAdapter(activity.items, activity.getContext());
				} else {
					// Reloads reuse the one adapter instance and only replace its items.
					activity.mAdapter.setItems(activity.items, true);
				}
				// setAdapter runs on both paths, so a reused adapter is attached again as well.
				activity.listView.setAdapter(activity.mAdapter);
				activity.setEmptyView(activity.listView, null);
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

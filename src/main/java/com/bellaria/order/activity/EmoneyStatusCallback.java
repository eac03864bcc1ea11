/*
 * Works directly on BalanceActivity's mEmoneyLayout field, so the activity must have bound that
 * view before this request can return.
 */
package com.bellaria.order.activity;

import android.view.View;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

/**
 * Shows the e-money layout unless the status request returns a non-OK result.
 * */
class EmoneyStatusCallback implements Callback<ResponseBody> {
	final BalanceActivity activity;

	EmoneyStatusCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			final String result = ResponseParser.parse(response);
			if (activity.isRetOK(result)) {
				activity.mEmoneyLayout.setVisibility(View.VISIBLE);

			} else {
				activity.mEmoneyLayout.setVisibility(View.GONE);
			}
		} else {
			activity.mEmoneyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable throwable) {
		activity.mEmoneyLayout.setVisibility(View.VISIBLE);
	}
}

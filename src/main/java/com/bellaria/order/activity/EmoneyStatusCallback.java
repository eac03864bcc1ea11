package com.bellaria.order.activity;

import android.view.View;

import http.HttpResponse;
import http.HttpCall;
import http.ResponseCallback;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

/**
 * Shows the e-money layout unless the status request returns a non-OK result.
 * */
class EmoneyStatusCallback implements ResponseCallback<ResponseBody> {
	final BalanceActivity activity;

	EmoneyStatusCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpCall<ResponseBody> call, HttpResponse<ResponseBody> response) {
		// A missing body still shows the layout.
		if (response.body() != null) {
			final String result = ResponseParser.parse(response);
			if (activity.isRetOK(result)) {
				activity.mEmoneyLayout.setVisibility(View.VISIBLE);

			} else {
				// This is the only path that hides the e-money layout.
				activity.mEmoneyLayout.setVisibility(View.GONE);
			}
		} else {
			activity.mEmoneyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(HttpCall<ResponseBody> call, Throwable throwable) {
		activity.mEmoneyLayout.setVisibility(View.VISIBLE);
	}
}

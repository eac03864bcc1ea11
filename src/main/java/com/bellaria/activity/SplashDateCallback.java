package com.bellaria.activity;

import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the start-up ad request (method 801). A good answer is kept as the ad cache (with its
 * time, see SplashActivity.setADCache) and shown; anything else closes the splash.
 */
class SplashDateCallback implements Callback<ResponseBody> {

	final SplashActivity activity;

	SplashDateCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (activity.isRetOK(res)) {
				activity.setADCache(res);
			}
			// handleADJson closes the splash itself when the answer is not ret 1000.
			activity.handleADJson(res);
		} else {
			activity.finish();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.finish();
	}
}

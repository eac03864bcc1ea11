package com.bellaria.activity;

import android.content.Intent;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the big ("jumbo") ad request (method 1019). When the server names a jumbo ad page
 * ("jumboUrlAdv"), it opens full screen in JumboAdvActivity in place of the splash; otherwise
 * start-up goes on to the start-up ad.
 */
class BigAdvCallback implements Callback<ResponseBody> {

	final SplashActivity activity;

	BigAdvCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (activity.isRetOK(res)) {
				Object url = JsonParser2.getValue(res, "jumboUrlAdv");
				if (url instanceof String && !activity.isEmpty(url)) {
					Intent intent = new Intent(activity.getContext(), JumboAdvActivity.class);
					intent.putExtra("jumboUrlAdv", (String) url);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
			}
		}
		activity.goToAD();
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.goToAD();
	}
}

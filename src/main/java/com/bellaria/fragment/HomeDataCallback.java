package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the home column request (method 2170). A good answer becomes the "Home" cache; every
 * answer goes to canInitView, which builds the pages or shows the server's msg.
 */
class HomeDataCallback implements Callback<ResponseBody> {

	final NewHomeFragment fragment;

	HomeDataCallback(NewHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (fragment.isRetOK(res)) {
				fragment.setHomeCache(res);
			}
			fragment.canInitView(res);
		} else {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
		}
	}
}

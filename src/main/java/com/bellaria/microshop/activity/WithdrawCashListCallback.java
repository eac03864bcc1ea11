/*
 * Hands the reply of a withdrawable-records request to the activity. The loading bar is hidden
 * first in every case. A reply with a body is parsed and passed to initListView; a missing body or
 * a failed call shows 网络异常.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of one page of withdrawable records (970); initListView fills the list or shows the
 * error.
 */
class WithdrawCashListCallback implements Callback<ResponseBody> {

	final WithdrawCashListActivity activity;

	WithdrawCashListCallback(WithdrawCashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingBar();
		// Retrofit gives a null body when the status is not successful, so such replies take the
		// else branch and show a network error.
		if (response.body() != null) {
			activity.initListView(ResponseParser.parse(response));
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the temporary referee binding (request 1020). The server's message is shown; a
 * binding done closes the screen, any other outcome makes the bind button tappable again.
 */
class BindRefereeCallback implements Callback<ResponseBody> {
	final BindTemporaryRefereeActivity activity;

	BindRefereeCallback(BindTemporaryRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String rs = ResponseParser.parse(response);
			activity.showErrorMsg(rs, "msg");
			if (activity.isRetOK(rs)) {
				activity.finish();
				return;
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
		activity.mBindTemproraryReferee.setClickable(true);
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.mBindTemproraryReferee.setClickable(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

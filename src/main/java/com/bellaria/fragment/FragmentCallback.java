package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * What the fragments' answers share: nothing is done once the fragment has left its activity; an
 * answer whose ret is OK goes to onOK, another one to onError (shows the server's msg); no answer,
 * or a failed call, to onNoAnswer ("网络异常").
 */
abstract class FragmentCallback<F extends BaseFragment> implements Callback<ResponseBody> {

	final F fragment;

	FragmentCallback(F fragment) {
		this.fragment = fragment;
	}

	abstract void onOK(String res);

	void onError(String res) {
		String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
		// String.valueOf makes a missing msg the text "null", so that text is also replaced.
		if (fragment.isEmpty(msg) || "null".equals(msg)) {
			msg = "未知错误";
		}
		Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
	}

	void onNoAnswer() {
		Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (fragment.isRetOK(res)) {
				onOK(res);
			} else {
				onError(res);
			}
		} else {
			onNoAnswer();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (fragment.getActivity() != null) {
			onNoAnswer();
		}
	}
}

package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.CheckInBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of signing in (method 155). Either way the server's msg is shown; an accepted sign-in
 * answers with the new check-in state (a CheckInBean), which replaces the fragment's sign, so the
 * next tap opens the details.
 */
class SignCallback implements Callback<ResponseBody> {

	final MemberFragment fragment;

	SignCallback(MemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
			if (fragment.isRetOK(res)) {
				CheckInBean sign = JsonParser2.parseObject(res, CheckInBean.class);
				if (sign != null) {
					SignStateCallback.showSign(fragment, sign);
				}
				if (!fragment.isEmpty(msg) && !"null".equals(msg)) {
					Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
				}
			} else {
				if (fragment.isEmpty(msg) || "null".equals(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}

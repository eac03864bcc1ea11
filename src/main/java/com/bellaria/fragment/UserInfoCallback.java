package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the member's info (method 240): its "userInfo" is saved as the logged-in user's info
 * (the member tab's entries read it from there) and shown on the tab. A missing userInfo leaves
 * both as they were.
 */
class UserInfoCallback implements Callback<ResponseBody> {

	final MemberFragment fragment;

	UserInfoCallback(MemberFragment fragment) {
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
				UserInfoBean userInfo = JsonParser2.parseObject(res, "userInfo", UserInfoBean.class);
				if (userInfo != null) {
					UserPrefs.saveUserInfo(fragment.getThisContext(), userInfo);
					fragment.updateUserInfo(userInfo);
				}
			} else {
				String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
				// String.valueOf makes a missing msg the text "null", so that text is also replaced.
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

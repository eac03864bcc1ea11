package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the follow toggle of GoodsBrowserActivity (request 137). wasFollowed is the state
 * before the tap: once the server confirms, the goods' flag and the title icon turn to the
 * other state.
 */
class FollowToggleCallback implements Callback<ResponseBody> {
	final GoodsBrowserActivity activity;
	final boolean wasFollowed;

	FollowToggleCallback(GoodsBrowserActivity activity, boolean wasFollowed) {
		this.activity = activity;
		this.wasFollowed = wasFollowed;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String rs = ResponseParser.parse(response);
			if (activity.isRetOK(rs)) {
				activity.detail.setIsAttention(wasFollowed ? "0" : "1");
				activity.updateFollowIcon(!wasFollowed);
				ToastUtil.show(wasFollowed ? "取消关注成功" : "关注成功");
			} else {
				activity.showErrorMsg(rs, "msg");
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Retrofit callback for phone login that re-enables submit and passes an accepted body to
 * initUserInfo. A rejected body re-requests verification and shows its msg. A null body or a
 * failure re-requests verification and shows a network-error toast. Unlike CommondLoginCallback,
 * it keeps no login error count.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

class PhoneLoginCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final MemberLoginActivity activity;

	PhoneLoginCallback(MemberLoginActivity paramMemberLoginActivity) {
		this.activity = paramMemberLoginActivity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> httpcall, retrofit2.Response<okhttp3.ResponseBody> content) {
		this.activity.mSubmit.setEnabled(true);
		if (content.body() != null) {
			String content22 = ResponseParser.bodyString(content);
			if (this.activity.isRetOK(content22)) {
				activity.initUserInfo(content22);
				// Returning here keeps the verification request below for the rejection path only.
				return;
			}
			
			this.activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
			activity.showErrorMsg(content22, "msg");
		} else {
			this.activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
			Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> httpcall, Throwable content) {
		this.activity.mSubmit.setEnabled(true);
		this.activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
}

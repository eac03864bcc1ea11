package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

/**
 * Follows the same flow as CommondLoginCallback, but a rejected login does not add to the stored
 * error count.
 */
class PhoneLoginCallback implements b.d<okhttp3.ay> {
	final MemberLoginActivity activity;

	PhoneLoginCallback(MemberLoginActivity paramMemberLoginActivity) {
		this.activity = paramMemberLoginActivity;
	}

	@Override
	public void a(b.b_2<okhttp3.ay> httpcall, b.u<okhttp3.ay> content) {
		this.activity.mSubmit.setEnabled(true);
		if (content.f() != null) {
			String content22 = ResponseParser.bodyString(content);
			if (this.activity.isRetOK(content22)) {
				activity.initUserInfo(content22);
				return;
			}
			
			// This is reached only when isRetOK fails, since success returns early.
			this.activity.verifyUtil.reset(activity, activity, activity.clcikViews);
			activity.showErrorMsg(content22, "msg");
		} else {
			this.activity.verifyUtil.reset(activity, activity, activity.clcikViews);
			Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
		}
	}

	@Override
	public void a(b.b_2<okhttp3.ay> httpcall, Throwable content) {
		this.activity.mSubmit.setEnabled(true);
		this.activity.verifyUtil.reset(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
}

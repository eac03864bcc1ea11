package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.bean.CheckInBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

/**
 * Answers for the member page: 2272 the member's info (autoLogin), 154 today's check-in state,
 * 155 the result of signing in.
 */
class MemberHandler extends Handler {
	final MemberActivity activity;

	MemberHandler(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2272:
			if (activity.isRetOK(msg.obj)) {
				UserInfoBean user = JsonParser2.parseObject(msg.obj.toString(), "userInfo", UserInfoBean.class);
				if (user != null) {
					UserPrefs.saveUserInfo(activity.getContext(), user);
				}
				activity.updateUserInfo(user);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 154:
			// A failed answer leaves sign as it was; the sign-in tap then asks to retry.
			if (activity.isRetOK(msg.obj)) {
				activity.sign = JsonParser2.parseObject(msg.obj.toString(), CheckInBean.class);
			}
			break;
		case 155:
			if (activity.isRetOK(msg.obj)) {
				activity.saveSignToday();
				activity.showErrorMsg(msg.obj, "msg");
				// Refreshes the badge and the check-in state after signing in.
				activity.updateUserInfo(UserPrefs.getUserInfo(activity.getContext()));
				ApiClient.getInstance().getCheckIn((App) activity.getApplication());
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

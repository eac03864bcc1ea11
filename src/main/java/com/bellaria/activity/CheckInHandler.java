package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.bean.CheckInBean;
import com.util.json.JsonParser2;

/**
 * Answers of HomeCheckInActivity: 154 today's check-in state, 155 the result of signing in. A
 * sign-in accepted is saved for today and the state is fetched again to show the new values.
 */
class CheckInHandler extends Handler {
	final HomeCheckInActivity activity;

	CheckInHandler(HomeCheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 154:
			activity.cancelLoadingDialog();
			if (activity.isRetOK(msg.obj)) {
				activity.initView(JsonParser2.parseObject(msg.obj.toString(), CheckInBean.class));
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 155:
			activity.showErrorMsg(msg.obj, "msg");
			if (activity.isRetOK(msg.obj)) {
				activity.saveSignToday();
				ApiClient.getInstance().getCheckIn((App) activity.getApplication());
			}
			break;
		default:
			break;
		}
	}
}

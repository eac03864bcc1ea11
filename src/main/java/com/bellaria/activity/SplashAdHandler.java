package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The ad screen's clock. MSG_COUNT_DOWN (20160330) comes once a second: it shows the seconds
 * left and closes the ad when they run out (3 s from SplashAdActivity.countDown); MSG_GO_HOME
 * (20151231) closes it at once. The literals must stay equal to SplashAdActivity's constants.
 */
class SplashAdHandler extends Handler {

	private final WeakReference<SplashAdActivity> activityRef;

	SplashAdHandler(SplashAdActivity activity) {
		activityRef = new WeakReference<SplashAdActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SplashAdActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 20160330:
			activity.countDown--;
			if (activity.countDown > 0) {
				activity.mTextCountDown.setText(String.valueOf(activity.countDown));
				sendEmptyMessageDelayed(20160330, 1000);
			} else {
				activity.finish();
			}
			break;
		case 20151231:
			activity.finish();
			break;
		}
	}
}

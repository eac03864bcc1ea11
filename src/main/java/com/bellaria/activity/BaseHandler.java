package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its activity weakly: each message goes to handleMessage(activity, msg) while
 * the activity is still there, and is dropped after.
 */
public class BaseHandler<T> extends Handler {

	private WeakReference<T> activityRef;

	public BaseHandler() {
	}

	public BaseHandler(T activity) {
		activityRef = new WeakReference<T>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		T activity = activityRef == null ? null : activityRef.get();
		if (activity != null) {
			handleMessage(activity, msg);
		}
	}

	/**
	 * @return true when the message was handled
	 */
	public boolean handleMessage(T activity, Message msg) {
		return false;
	}
}

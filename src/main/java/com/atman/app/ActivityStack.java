package com.atman.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理栈. Screens push themselves when created and remove themselves when destroyed;
 * the top is the one that came to the front last.
 */
public class ActivityStack {

	private static final List<Activity> activities = new ArrayList<Activity>();

	private static Activity top;

	public static void push(Activity activity) {
		activities.add(activity);
	}

	public static void addActivity(Activity activity) {
		push(activity);
	}

	public static void setTop(Activity activity) {
		top = activity;
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
		if (top == activity) {
			top = null;
		}
	}

	/**
	 * Finishes every activity still on the stack and empties it.
	 */
	public static void finishAllActivities() {
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		top = null;
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用: closes every activity.
	 */
	public static void exit() {
		finishAllActivities();
	}
}

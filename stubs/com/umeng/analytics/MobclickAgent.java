// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page, session and
// event tracking. Nothing is sent anywhere and the app reads nothing back, so every call does
// nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
	}

	public static void onKillProcess(Context context) {
	}
}

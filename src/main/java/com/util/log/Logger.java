package com.util.log;

import android.util.Log;

/**
 * Debug logging to logcat. The message is any object, written with String.valueOf.
 */
public class Logger {

	public static void log(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}

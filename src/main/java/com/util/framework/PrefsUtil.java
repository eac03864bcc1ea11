package com.util.framework;

import android.preference.PreferenceManager;

import coffee.frame.App;

/**
 * String values in the application's default shared preferences.
 */
public class PrefsUtil {

	/**
	 * null when nothing is stored under the key.
	 */
	public static String getString(String key) {
		return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString(key, null);
	}

	public static void putString(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString(key, value).commit();
	}
}

/*
 * Keeps small pieces of app state in the default SharedPreferences through static getter and
 * setter pairs: a login error count, article and member titles, several timestamps stored as
 * longs, and a message list kept as one JSON string. Each call looks up the preferences again from
 * the given Context, so nothing is cached here. A getter and its setter are paired only by
 * repeating the same key literal, so both must change together. Setters write with commit, which
 * blocks the calling thread until the write finishes.
 */
package com.bellaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

	/**
	 * Returns 0 until setLoginErrorTime has stored a value.
	 */
	public static int getLoginErrorTime(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int count = preferences.getInt("loginErrorTime",0);
		return count;
	}

	/**
	 * Overwrites the stored count, so a caller that wants to add one must first read it with
	 * getLoginErrorTime and pass count + 1.
	 */
	public static void setLoginErrorTime(Context context, int count) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("loginErrorTime",count).commit();
	}

	/**
	 * An empty string, not null, comes back when nothing was stored, so an unset title cannot be
	 * told apart from one set to empty.
	 */
	public static String getArticleTitle(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String title = preferences.getString("articleTitle", "");
		return title;
	}

	public static void setArticleTitle(Context context, String title) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("articleTitle", title).commit();
	}

	public static String getMemberTitle(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String title = preferences.getString("memberTitle", "");
		return title;
	}

	public static void setMemberTitle(Context context, String title) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("memberTitle", title).commit();
	}

	/**
	 * Defaults to 0 when unset; the long comes back exactly as stored, with no unit conversion
	 * here.
	 */
	public static long getArticleNativeTime(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long time = preferences.getLong("articleNativeTime", 0);
		return time;
	}

	public static void setArticleNativeTime(Context context, long articleTime) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("articleNativeTime", articleTime).commit();
	}

	public static long getMemberNativeTime(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long time = preferences.getLong("memberNativeTime", 0);
		return time;
	}

	public static void setMemberNativeTime(Context context, long memberTime) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("memberNativeTime", memberTime).commit();
	}

	/**
	 * Uses the key articleTime, which is separate from articleNativeTime, so writing one leaves
	 * the other unchanged.
	 */
	public static long getArticleTime(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long time = preferences.getLong("articleTime", 0);
		return time;
	}

	public static void setArticleTime(Context context, long articleTime) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("articleTime", articleTime).commit();
	}

	public static long getMemberTime(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long time = preferences.getLong("memberTime", 0);
		return time;
	}

	public static void setMemberTime(Context context, long memberTime) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("memberTime", memberTime).commit();
	}

	/**
	 * The JSON is stored and returned as plain text and nothing here parses it; an unset key
	 * yields an empty string, which is not valid JSON.
	 */
	public static String getMessageListJson(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String json = preferences.getString("messageListJson", "");
		return json;
	}

	public static void setMessageListJson(Context context, String json) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("messageListJson", json).commit();
	}

	/**
	 * The setter and the getter below both use the key anotherPayTime, and the getter defaults to
	 * 0.
	 */
	public static void setAnotherPayTime(Context context,long time){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("anotherPayTime", time).commit();
	}

	public static long  getAnotherPayTime(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long time = preferences.getLong("anotherPayTime", 0);
		return time;
	}

}

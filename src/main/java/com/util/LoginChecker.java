package com.util;

import android.content.Context;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;

/**
 * Static login checks. A user counts as logged in when LoginManager says so and the user info
 * read from UserPrefs is present (checkLogin). The other names, kept for the first commit's
 * callers, are the same check.
 */
public class LoginChecker {

	public static boolean checkLogin(Context context, UserInfoBean userInfo) {
		return userInfo != null && LoginManager.getInstance().isLogin(context);
	}

	public static boolean isLoggedIn(Context context, UserInfoBean userInfo) {
		return checkLogin(context, userInfo);
	}

	public static boolean check(Context context, UserInfoBean userInfo) {
		return checkLogin(context, userInfo);
	}

	public static boolean isLogin(Context context, UserInfoBean userInfo) {
		return checkLogin(context, userInfo);
	}

	public static boolean isUserValid(Context context, UserInfoBean userInfo) {
		return checkLogin(context, userInfo);
	}

	public static boolean checkUserInfo(Context context, UserInfoBean userInfo) {
		return checkLogin(context, userInfo);
	}
}

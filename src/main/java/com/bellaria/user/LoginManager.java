package com.bellaria.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import coffee.frame.App;

import com.bellaria.bean.UserInfoBean;

import java.util.ArrayList;

/**
 * The login state of the app. The user itself is the one UserPrefs keeps ("userInfoBean"); this
 * class adds the logged-in flag and the name of the last account in the same default
 * preferences, and whether the device was bound (method 144) during this run.
 */
public class LoginManager {
	private static LoginManager instance;

	private boolean deviceBound;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private LoginManager() {
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isLogin(Context context) {
		return prefs(context).getBoolean("isLogin", false);
	}

	public boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	public void setLoginState(boolean login, Context context) {
		prefs(context).edit().putBoolean("isLogin", login).commit();
	}

	public void setLoggedIn(boolean login, Context context) {
		setLoginState(login, context);
	}

	/**
	 * Records the answer to the device binding (method 144, see MessageDispatcher): true once the
	 * server took it, so bindDevice is not sent again in this run.
	 */
	public void setLoggedIn(boolean bound) {
		deviceBound = bound;
	}

	public boolean isDeviceBound() {
		return deviceBound;
	}

	/**
	 * Saves the account and marks the user logged in.
	 */
	public void login(String userName, String password, Context context) {
		saveAccount(userName, password, context);
		setLoginState(true, context);
	}

	/**
	 * Keeps the name of the last account; the password is not stored.
	 */
	public void saveAccount(String userName, String password, Context context) {
		prefs(context).edit().putString("account", userName).commit();
	}

	/**
	 * The user UserPrefs keeps, as [user name, user id]; empty when none is saved.
	 */
	public ArrayList<String> getLoginInfo(Context context) {
		ArrayList<String> info = new ArrayList<String>();
		UserInfoBean user = UserPrefs.getUserInfo(context);
		if (user != null) {
			info.add(user.getUserName());
			info.add(user.getUserId());
		}
		return info;
	}

	/**
	 * The user UserPrefs keeps (read through App.getInstance()), or null when none is saved.
	 */
	public UserInfoBean getUserInfo() {
		return UserPrefs.getUserInfo(App.getInstance());
	}

	public String getUserName() {
		UserInfoBean user = getUserInfo();
		return user == null ? null : user.getUserName();
	}

	public String getUserId() {
		UserInfoBean user = getUserInfo();
		return user == null ? null : user.getUserId();
	}

	/**
	 * The user info holds no separate token, so the user id stands for it (the upload URL takes
	 * it); null when no user is saved.
	 */
	public String getToken() {
		return getUserId();
	}
}

package com.bellaria;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;
import com.util.net.NetReceiver;

/**
 * The application (manifest android:name). Besides the App instance it knows the tab host
 * MainActivityGroup while that one lives, so other screens can switch its tab.
 */
public class VeldebexApp extends App {

	private MainActivityGroup mainActivityGroup;

	@Override
	public void onCreate() {
		super.onCreate();
		// The tab host is known from its creation until it is destroyed.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				if (activity instanceof MainActivityGroup) {
					setMainActivityGroup((MainActivityGroup) activity);
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity == mainActivityGroup) {
					setMainActivityGroup(null);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 初始化数据: reads the server settings.
	 */
	public void initData() {
		Config.getInstance(this);
	}

	/**
	 * 初始化服务: follows the network state, gives the push service the logged-in user's alias
	 * and tags, and sends crash logs left from earlier runs.
	 */
	public void initServices() {
		registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		if (LoginManager.getInstance().isLogin(this)) {
			UserInfoBean userInfo = UserPrefs.getUserInfo(this);
			if (userInfo != null) {
				AliasTagManager.addAlias2(this, userInfo.getUserName());
				AliasTagManager.resetUserTags(this, userInfo);
			}
		}
		ApiClient.getInstance().uploadCrashLogs(this);
	}

	public MainActivityGroup getMainActivityGroup() {
		return mainActivityGroup;
	}

	public void setMainActivityGroup(MainActivityGroup mainActivityGroup) {
		this.mainActivityGroup = mainActivityGroup;
	}
}

/*
 * Compares a version string with the app version from Config part by part as integers, and checks
 * the Android API level.
 */
package com.bellaria.util;

import android.os.Build;

import coffee.frame.App;
import coffee.frame.Config;

public class VersionUtils {
	//返回1说明传入版本比本地版本高
	//返回-1说明传入版本比本地版本低，返回0说明相同
	private static String appVersion;

	public static int compareVersion(String oldVersion, App mApp) {
		int flag = 1;
		appVersion = Config.getInstance(mApp).getVersion();
		String[] oldArray = oldVersion.split("\\.");
		String[] nowArray = appVersion.split("\\.");
		int i = 0;
		for (i = 0; i < nowArray.length; i++) {
			// Missing parts of the given version count as 0. Given 1.2 against app 1.2.1, part 2
			// compares 0 < 1, so the result is -1. Given 1.3 against 1.2.5, the result is 1.
			int oldPart = i < oldArray.length ? Integer.valueOf(oldArray[i]) : 0;
			if (oldPart > Integer.valueOf(nowArray[i])) {
				flag = 1;
				break;
			} else if (oldPart < Integer.valueOf(nowArray[i])) {
				flag = -1;
				break;
			}
		}
		if (i == nowArray.length) {
			flag = 0;
		}
		return flag;
	}

	public static boolean isMarshmallowOrLater() {//判断系统版本android是否是6.0或者大于6.0
		return Build.VERSION.SDK_INT > 22;
	}
}

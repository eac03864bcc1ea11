package com.bellaria.util;

import android.app.Activity;

import com.bellaria.activity.PermissionActivity;

/**
 * Asks for the permissions a PermissionChecker last found denied. The request runs in
 * PermissionActivity, started for result with the given request code; it answers with result code
 * 102 once all are granted. The checker's rationale flag is passed on as "enforce".
 */
public class PermissionRequester {

	public static void request(PermissionChecker checker, Activity activity, int requestCode) {
		String[] denied = checker.getDeniedPermissions().toArray(new String[0]);
		PermissionActivity.startActivityForResult(activity, checker.getRationale(), requestCode, denied);
	}
}

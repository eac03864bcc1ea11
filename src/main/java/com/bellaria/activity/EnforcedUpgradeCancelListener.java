package com.bellaria.activity;

import android.content.DialogInterface;

import com.atman.app.ActivityStack;

/**
 * Refusing a forced upgrade: this version may no longer be used, so the app closes (the splash
 * and every screen under it).
 */
class EnforcedUpgradeCancelListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	EnforcedUpgradeCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		ActivityStack.finishAllActivities();
	}
}

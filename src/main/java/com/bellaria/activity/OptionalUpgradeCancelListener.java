package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "Later" on an optional upgrade: start-up goes on to the start-up ad.
 */
class OptionalUpgradeCancelListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	OptionalUpgradeCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.goToAD();
	}
}

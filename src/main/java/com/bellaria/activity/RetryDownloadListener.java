package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * The button of the "download failed" dialog: downloads the release package again.
 */
class RetryDownloadListener implements DialogInterface.OnClickListener {

	final SplashActivity.SplashHandler handler;

	RetryDownloadListener(SplashActivity.SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashActivity activity = handler.activityRef.get();
		if (activity != null) {
			new UpgradeConfirmListener(activity).onClick(dialog, which);
		}
	}
}

package com.bellaria.cloudmall.activity;

/**
 * One-second tick of the home advert countdowns; it stops once no countdown is left.
 */
class HomeRefreshRunnable implements Runnable {
	final CloudMallHomeActivity activity;

	HomeRefreshRunnable(CloudMallHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.refreshAvd(1000)) {
			activity.mHandler.postDelayed(this, 1000);
		}
	}
}

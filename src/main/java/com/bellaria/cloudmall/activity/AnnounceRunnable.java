package com.bellaria.cloudmall.activity;

/**
 * One-second tick of the announce list countdowns; it stops once no countdown is left.
 */
class AnnounceRunnable implements Runnable {
	final CloudMallAnnounceActivity activity;

	AnnounceRunnable(CloudMallAnnounceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mAdapter.refreshData(1000)) {
			activity.mHandler.postDelayed(this, 1000);
		}
	}
}

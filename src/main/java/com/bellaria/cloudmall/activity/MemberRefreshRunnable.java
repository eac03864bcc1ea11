package com.bellaria.cloudmall.activity;

/**
 * One-second tick of the purchase history countdowns; it stops once no countdown is left.
 */
class MemberRefreshRunnable implements Runnable {
	final CloudMallMemberAcitivity activity;

	MemberRefreshRunnable(CloudMallMemberAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mHistoryAdapter.refreshData(1000)) {
			activity.mHandler.postDelayed(this, 1000);
		}
	}
}

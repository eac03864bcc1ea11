package com.bellaria.cloudmall.activity;

/**
 * One-second tick of the draw countdown; when it runs out the details are loaded again to show
 * the winner.
 */
class CountdownRunnable implements Runnable {
	final CloudMallGoodsDetailsActivity activity;

	CountdownRunnable(CloudMallGoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countTime -= 1000;
		if (activity.countTime > 0) {
			activity.setCountTimeView();
		} else {
			activity.processBiz();
		}
	}
}

package com.bellaria.seckill;

/**
 * One-second tick of the seckill list: redraws the rows so their countdowns move on, then
 * schedules the next tick.
 */
class CountdownRunnable implements Runnable {
	final SeckillActivity activity;

	CountdownRunnable(SeckillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mAdapter.notifyDataSetChanged();
		activity.initCountRunnable();
	}
}

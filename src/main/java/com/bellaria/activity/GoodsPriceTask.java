package com.bellaria.activity;

import java.util.concurrent.BrokenBarrierException;

/**
 * The price request's party of the barrier of GoodsDetailsActivity: waits, on its own thread,
 * until the common info has arrived too. GoodsDetailsAwaitRunnable, the other party, tells the
 * screen that both are there.
 */
class GoodsPriceTask implements Runnable {
	final GoodsPriceCallback callback;

	GoodsPriceTask(GoodsPriceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			callback.barrier.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (BrokenBarrierException e) {
			e.printStackTrace();
		}
	}
}

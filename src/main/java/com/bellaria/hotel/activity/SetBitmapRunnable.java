/*
 * Runs on the UI thread to put the downloaded result, cast to Bitmap, into the PhotoView held by
 * its PhotoLoadCallback.
 */
package com.bellaria.hotel.activity;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
	final PhotoLoadCallback callback;
	final Object result;

	SetBitmapRunnable(PhotoLoadCallback callback, Object result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		Bitmap bm = (Bitmap) result;
		callback.photoView.setImageBitmap(bm);
	}
}

package com.bellaria.activity;

import android.graphics.Bitmap;

import com.util.http.ResponseListener;

/**
 * Puts the fetched ad image into the ad screen's image view, on the UI thread.
 */
class SplashAdImageCallback extends ResponseListener {

	final SplashAdActivity activity;

	SplashAdImageCallback(SplashAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object result) {
		if (result instanceof Bitmap) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.mImg.setImageBitmap((Bitmap) result);
				}
			});
		}
	}
}

/*
 * Applies the goods picture to the settle-up screen once it has loaded.
 */
package com.bellaria.cloudmall.activity;

import android.graphics.Bitmap;

import com.util.image.Listener;

/**
 * Shows the downloaded goods picture on the settle-up screen.
 */
class ImageLoadCallback implements Listener<Bitmap> {
	final CloudMallSettelUpActivity activity;

	ImageLoadCallback(CloudMallSettelUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		// A failed download leaves the view showing whatever it had before.
		if (response != null) {
			activity.mImg.setImageBitmap(response);
		}
	}
}

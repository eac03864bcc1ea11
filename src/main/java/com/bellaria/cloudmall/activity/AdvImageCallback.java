package com.bellaria.cloudmall.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.util.image.Listener;

/**
 * Shows a downloaded advert or hot picture of the cloud mall home screen in its view.
 */
class AdvImageCallback implements Listener<Bitmap> {
	final CloudMallHomeActivity activity;
	final ImageView imageView;

	AdvImageCallback(CloudMallHomeActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			imageView.setImageBitmap(response);
		}
	}
}

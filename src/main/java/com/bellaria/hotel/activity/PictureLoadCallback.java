package com.bellaria.hotel.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.util.http.ResponseListener;

/**
 * Puts a downloaded picture into its page of HotelPictureActivity, on the UI thread.
 */
class PictureLoadCallback extends ResponseListener {
	final HotelPictureActivity activity;
	final ImageView imageView;

	PictureLoadCallback(HotelPictureActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(final Object result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap((Bitmap) result);
			}
		});
	}
}

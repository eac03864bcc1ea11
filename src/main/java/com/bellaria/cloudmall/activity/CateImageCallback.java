package com.bellaria.cloudmall.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.util.image.Listener;

/**
 * Puts a downloaded category icon above its text, as a square of width/7 like the cached case in
 * CloudMallHomeActivity.setCateTextImg.
 */
class CateImageCallback implements Listener<Bitmap> {
	final CloudMallHomeActivity activity;
	final int width;
	final TextView textView;

	CateImageCallback(CloudMallHomeActivity activity, int width, TextView textView) {
		this.activity = activity;
		this.width = width;
		this.textView = textView;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), response);
			drawable.setBounds(0, 0, width / 7, width / 7);
			textView.setCompoundDrawables(null, drawable, null, null);
		}
	}
}

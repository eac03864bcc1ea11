package com.bellaria.cloudmall.activity;

import android.graphics.Bitmap;

import com.util.image.Listener;

/**
 * Shows the downloaded head image of the previous round's winner.
 */
class HeadImageListener implements Listener<Bitmap> {
	final CloudMallGoodsDetailsActivity activity;

	HeadImageListener(CloudMallGoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			activity.mLastHead.setImageBitmap(response);
		}
	}
}

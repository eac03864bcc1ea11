/*
 * Puts the winner's downloaded head bitmap into the goods details screen's mThisHead view; when no
 * bitmap arrives, the view is left unchanged.
 */
package com.bellaria.cloudmall.activity;

import android.graphics.Bitmap;

import com.util.image.Listener;

/**
 * Shows the downloaded head image of this round's winner.
 */
class WinnerHeadImageListener implements Listener<Bitmap> {
	final CloudMallGoodsDetailsActivity activity;

	WinnerHeadImageListener(CloudMallGoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			activity.mThisHead.setImageBitmap(response);
		}
	}
}

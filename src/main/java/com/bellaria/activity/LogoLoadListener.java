package com.bellaria.activity;

import android.graphics.Bitmap;

import com.util.image.Listener;

/**
 * Shows the loaded shop logo in both logo views; a failed load leaves them as they are.
 */
class LogoLoadListener implements Listener<Bitmap> {
	final ShopEditActivity activity;

	LogoLoadListener(ShopEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			activity.mShopLogo1.setImageBitmap(response);
			activity.mShopLogo2.setImageBitmap(response);
		}
	}
}

package com.bellaria.promotion.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.util.image.Listener;

/**
 * Sizes a promotion picture once loaded: the row's image spans the screen width and gets the
 * height that keeps the picture's proportions.
 */
class PromotionImageCallback implements Listener<Bitmap> {
	final PromotionAdapter adapter;
	final ImageView imageView;

	PromotionImageCallback(PromotionAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null && response.getWidth() > 0) {
			int width = adapter.context.getResources().getDisplayMetrics().widthPixels;
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.width = width;
			params.height = width * response.getHeight() / response.getWidth();
			imageView.setLayoutParams(params);
		}
	}
}

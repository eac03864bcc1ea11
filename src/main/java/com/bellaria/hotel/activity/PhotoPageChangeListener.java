/*
 * Page-change listener for the image viewer. On each selected page it shows dialog 0 if that
 * page's bitmap is not yet cached, then updates the 1-based position label. Scroll callbacks are
 * ignored.
 */
package com.bellaria.hotel.activity;

import android.graphics.Bitmap;

import com.util.image.BitmapCache;

class PhotoPageChangeListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	final ImageZoomViewPagerActivity activity;

	PhotoPageChangeListener(ImageZoomViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Bitmap bm = BitmapCache.getInstance().getBitmap(
				ImageZoomViewPagerActivity.imgPath[arg0]);
		if (bm == null) {
			activity.getContext().showDialog(0);
		}
		activity.mPosition.setText((arg0 + 1) + "/"
				+ ImageZoomViewPagerActivity.imgPath.length);
	}
}

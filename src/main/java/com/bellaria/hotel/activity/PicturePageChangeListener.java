package com.bellaria.hotel.activity;

import android.support.v4.view.ViewPager;

import com.bellaria.view.ViewPagerExt;

/**
 * Keeps the room type and the "n/total" counter in step with the shown picture. ViewPagerExt
 * reports positions as indexes into its view list, also when it loops.
 */
class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
	final HotelPictureActivity activity;
	final ViewPagerExt viewPager;

	PicturePageChangeListener(HotelPictureActivity activity, ViewPagerExt viewPager) {
		this.activity = activity;
		this.viewPager = viewPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.mRoomType.setText(activity.roomType[position]);
		activity.mPictureCount.setText((position + 1) + "/" + activity.pictureCount);
	}
}

/*
 * Keeps the owner's dot indicator in step with the advert pager by moving the current dot whenever
 * a page is selected.
 */
package com.bellaria.activity.base;

import android.support.v4.view.ViewPager;

import com.bellaria.view.ViewPagerExt;

/**
 * Moves the page dots of BaseHomeViewPager.setupAdvs along with the advert pages.
 */
class AdvPageChangeListener implements ViewPager.OnPageChangeListener {

	final BaseHomeViewPager owner;
	final ViewPagerExt viewPager;

	AdvPageChangeListener(BaseHomeViewPager owner, ViewPagerExt viewPager) {
		this.owner = owner;
		this.viewPager = viewPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is reduced modulo the page count, so position 7 with 3 pages selects dot 1.
		owner.stateBar.setCurrent(position % viewPager.getPageCount());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

package com.bellaria.activity.base;

import com.bellaria.view.ViewPagerExt;

/**
 * Moves the page dots of BaseHomeViewPager.setupAdvsWithViews along with the advert pages.
 */
class AdvViewsPageChangeListener extends AdvPageChangeListener {

	AdvViewsPageChangeListener(BaseHomeViewPager owner, ViewPagerExt viewPager) {
		super(owner, viewPager);
	}
}

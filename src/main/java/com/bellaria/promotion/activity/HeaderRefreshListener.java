/*
 * Reloads the promotions when the user pulls HomePromotionActivity's list down, by asking
 * ApiClient for them.
 */
package com.bellaria.promotion.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull-to-refresh asks for the promotions again.
 */
class HeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
	final HomePromotionActivity activity;

	HeaderRefreshListener(HomePromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The Application is cast to App, so the activity must run under that application class or
		// the cast fails.
		ApiClient.getInstance().loadPromotions((App) activity.getApplication());
	}
}

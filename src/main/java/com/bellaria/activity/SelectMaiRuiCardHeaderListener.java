/*
 * Reloads the card list from page 1 when it is pulled down, through the ApiClient singleton's
 * getSignDetails with the application object.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull down: reloads the cards from page 1.
 */
class SelectMaiRuiCardHeaderListener implements PullToRefreshView.OnRefreshListener {
	final SelectMaiRuiCardActivity.SelectMaiRuiCardHandler handler;
	final SelectMaiRuiCardActivity activity;

	SelectMaiRuiCardHeaderListener(SelectMaiRuiCardActivity.SelectMaiRuiCardHandler handler, SelectMaiRuiCardActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Page 1 is fixed, so unlike the footer this reads nothing from mairuiCardListBean.
		ApiClient.getInstance().getSignDetails(1, (App) activity.getApplication());
	}
}

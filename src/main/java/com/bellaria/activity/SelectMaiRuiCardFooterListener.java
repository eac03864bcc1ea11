/*
 * Asks for the next page of cards when the list's footer is pulled, through the ApiClient
 * singleton's getSignDetails with the application object.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Footer: loads the page after the last one shown.
 */
class SelectMaiRuiCardFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final SelectMaiRuiCardActivity.SelectMaiRuiCardHandler handler;
	final SelectMaiRuiCardActivity activity;

	SelectMaiRuiCardFooterListener(SelectMaiRuiCardActivity.SelectMaiRuiCardHandler handler, SelectMaiRuiCardActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// The page number is mairuiCardListBean's current page plus one, so that bean must hold
		// the last page loaded: with page 2 shown, this asks for page 3.
		ApiClient.getInstance().getSignDetails(activity.mairuiCardListBean.getCurrentPage() + 1, (App) activity.getApplication());
	}
}

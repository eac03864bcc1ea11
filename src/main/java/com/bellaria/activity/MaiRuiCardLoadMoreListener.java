/*
 * Pull-up handler for the card list. It shows the loading bar and asks ApiClient for the page
 * after the list bean's current page, passing the App instance.
 */
package com.bellaria.activity;

import com.bellaria.api.ApiClient;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

class MaiRuiCardLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final MaiRuiCardActivity.CardListHandler handler;
	
	final MaiRuiCardActivity activity;

	@Override
	public void onLoadMore() {
		activity.showLoadingBar();
		App app = (App)activity.getApplication();
		// For example, a current page of 2 requests page 3.
		ApiClient.getInstance().getSignList(activity.mairuiCardListBean.getCurrentPage() + 1 , app);
	}
	
	MaiRuiCardLoadMoreListener(MaiRuiCardActivity.CardListHandler cardlisthandler,MaiRuiCardActivity mairuicardactivity) {
		super();
		handler = cardlisthandler;
		activity = mairuicardactivity;
	}
}

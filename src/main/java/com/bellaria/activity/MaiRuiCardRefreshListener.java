/*
 * Pull-down handler for the card list. It shows the loading bar and requests page 1 from ApiClient
 * with the App instance, restarting the paging that load-more continues.
 */
package com.bellaria.activity;

import com.bellaria.api.ApiClient;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

class MaiRuiCardRefreshListener implements PullToRefreshView.OnRefreshListener {
	final MaiRuiCardActivity.CardListHandler handler;
	
	final MaiRuiCardActivity activity;

	@Override
	public void onRefresh() 
	{
		activity.showLoadingBar();
    	App app = (App)activity.getApplication();
    	ApiClient.getInstance().getSignList(1, app);
	}
	
	MaiRuiCardRefreshListener(MaiRuiCardActivity.CardListHandler cardlisthandler,MaiRuiCardActivity mairuicardactivity) {
		super();
		handler = cardlisthandler;
		activity = mairuicardactivity;
	}
}

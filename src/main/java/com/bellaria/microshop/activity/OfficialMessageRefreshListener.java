/*
 * Reloads official and system messages from page 1 through ApiClient on a pull-down gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 消息列表下拉刷新.
 */
class OfficialMessageRefreshListener implements PullToRefreshView.OnRefreshListener {

	final OfficialAndSystemMessageActivity.MessageListHandler holder;
	final OfficialAndSystemMessageActivity activity;
    OfficialMessageRefreshListener(OfficialAndSystemMessageActivity.MessageListHandler holder, OfficialAndSystemMessageActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
		App app = (App) activity.getContext().getApplication();
		// This is the same request the pull-up listener makes, except the page is fixed at 1, so
		// earlier page state is not read.
		ApiClient.getInstance().getMessagePageV2(1,5, app);
    }
}

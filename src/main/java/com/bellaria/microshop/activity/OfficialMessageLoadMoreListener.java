/*
 * Requests the next page of official and system messages through ApiClient on a pull-up gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 消息列表上拉刷新.
 */
class OfficialMessageLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final OfficialAndSystemMessageActivity.MessageListHandler holder;
	final OfficialAndSystemMessageActivity activity;
    OfficialMessageLoadMoreListener(OfficialAndSystemMessageActivity.MessageListHandler holder, OfficialAndSystemMessageActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
		App app = (App) activity.getContext().getApplication();
		// The page is one past result's current page; the second argument 5 is passed to
		// getMessagePageV2 unchanged, as in the matching refresh listener.
		ApiClient.getInstance().getMessagePageV2(activity.result.getCurrentPage() + 1,5, app);
    }
}

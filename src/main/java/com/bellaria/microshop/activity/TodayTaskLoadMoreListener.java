/*
 * Load-more handler for the today task list: requests the user's reward history page after the one
 * held in activityRewardListBean, or page 1 when nothing has loaded yet.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class TodayTaskLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final TodayTaskListActivity.TodayTaskHandler handler;
    final TodayTaskListActivity activity;

    TodayTaskLoadMoreListener(TodayTaskListActivity.TodayTaskHandler handler, TodayTaskListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        // For example, with page 2 loaded this asks for page 3; a null bean means no page has
        // arrived, so 1 is sent.
        ApiClient.getInstance().getUserRewardHistory(activity.activityRewardListBean == null ? 1 : activity.activityRewardListBean.getCurrentPage() + 1, app);
    }

}

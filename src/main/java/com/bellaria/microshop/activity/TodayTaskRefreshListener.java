/*
 * Pull-down refresh handler for the today task list; it asks ApiClient for page 1 of the user's
 * reward history, so the list restarts from its first page.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class TodayTaskRefreshListener implements PullToRefreshView.OnRefreshListener {
    final TodayTaskListActivity.TodayTaskHandler handler;
    final TodayTaskListActivity activity;

    TodayTaskRefreshListener(TodayTaskListActivity.TodayTaskHandler handler, TodayTaskListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getUserRewardHistory(1, app);
    }

}

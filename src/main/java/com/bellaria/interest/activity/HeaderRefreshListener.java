/*
 * Pull-to-refresh handler that asks the callback's activity for page 1, which makes the callback
 * clear and rebuild the list.
 */
package com.bellaria.interest.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
    final InterestListCallback parent;

    HeaderRefreshListener(InterestListCallback interestlistcallback) {
        parent = interestlistcallback;
    }

    @Override
    public void onRefresh() {
        parent.activity.requestData(1);
    }
}

/*
 * On a pull-down, reloads the follow list from page 1, and the page-1 response then replaces the
 * adapter's items instead of appending.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class FollowListHeaderListener implements PullToRefreshView.OnRefreshListener {

    final FollowListCallback parentCallback;
    
    FollowListHeaderListener(FollowListCallback callback) {
        parentCallback = callback;
    }
    
    @Override
    public void onRefresh() {
        parentCallback.activity.followList(1);
    }
}

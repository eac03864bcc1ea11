/*
 * On a pull-up, requests the page after the one last parsed into followBean; with page 2 loaded,
 * it calls followList(3).
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class FollowListFooterListener implements PullToRefreshView.OnLoadMoreListener{

    final FollowListCallback parentCallback;
    
    FollowListFooterListener (FollowListCallback callback) {
        parentCallback = callback;
    }
    
    @Override
    public void onLoadMore() {
        parentCallback.activity.followList(parentCallback.activity.followBean.getCurrentPage() + 1);
    }
}

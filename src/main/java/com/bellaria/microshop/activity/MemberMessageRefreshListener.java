/*
 * Reloads the member message list from page 1 through MemberMessageActivity when the user pulls
 * down.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * 消息列表下拉刷新.
 */
class MemberMessageRefreshListener implements PullToRefreshView.OnRefreshListener {

	final MemberMessageActivity activity;
    MemberMessageRefreshListener(MemberMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestMemberMessageList(1);
    }
}

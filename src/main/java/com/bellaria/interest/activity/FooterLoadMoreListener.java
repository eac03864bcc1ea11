package com.bellaria.interest.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

class FooterLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final InterestListCallback parent;

    FooterLoadMoreListener(InterestListCallback interestlistcallback) {
        parent = interestlistcallback;
    }

    @Override
    public void onLoadMore() {
        App app = (App) parent.activity.getContext().getApplication();
        // This requests the page after the last one loaded, so page 3 follows page 2, or page 1
        // when the last answer could not be read.
        parent.activity.requestData(parent.activity.interestListBean == null ? 1 : 1 + parent.activity.interestListBean.getCurrentPage());
    }
}

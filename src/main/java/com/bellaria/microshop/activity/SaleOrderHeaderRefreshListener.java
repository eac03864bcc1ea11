package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefresh;

class SaleOrderHeaderRefreshListener implements PullToRefresh.OnRefreshListener {
    final SaleOrderCallback parent;

    SaleOrderHeaderRefreshListener(SaleOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        // Pull-down always reloads from page 1.
        parent.activity.requestData(1);
    }

}

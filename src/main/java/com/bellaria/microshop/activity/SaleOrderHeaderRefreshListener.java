/*
 * Pull-down refresh handler for the sales order list; it reloads page 1 through the activity
 * reached via the owning callback.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class SaleOrderHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
    final SaleOrderCallback parent;

    SaleOrderHeaderRefreshListener(SaleOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        parent.activity.requestData(1);
    }

}

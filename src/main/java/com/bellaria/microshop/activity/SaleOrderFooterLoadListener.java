/*
 * Load-more handler for the sales order list: asks the activity for the page after the last one
 * parsed, or for page 1 when no page has been parsed yet.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class SaleOrderFooterLoadListener implements PullToRefreshView.OnLoadMoreListener {
    final SaleOrderCallback parent;

    SaleOrderFooterLoadListener(SaleOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore() {
        if (parent.activity.saleOrderListBean == null) {
            parent.activity.requestData(1);
            return;
        }
        // For example, after page 3 has loaded this requests page 4.
        parent.activity.requestData(parent.activity.saleOrderListBean.getCurrentPage() + 1);
    }

}

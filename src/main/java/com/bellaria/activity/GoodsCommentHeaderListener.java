/*
 * On a pull-down, requests comment page 1, whose response rebuilds the adapter and registers both
 * listeners again.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class GoodsCommentHeaderListener implements PullToRefreshView.OnRefreshListener {
    
    final GoodsCommentCallback parentCallback;
    
    GoodsCommentHeaderListener(GoodsCommentCallback callback) {
        parentCallback = callback;
    }
    
    @Override
    public void onRefresh() {
        parentCallback.activity.requestGoodsCommentList(1);
    }

}

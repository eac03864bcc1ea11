/*
 * On a pull-up, requests the comment page after the one last parsed, so with page 4 loaded it
 * calls requestGoodsCommentList(5).
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class GoodsCommentFooterListener implements PullToRefreshView.OnLoadMoreListener {

    final GoodsCommentCallback parentCallback;
    
    GoodsCommentFooterListener(GoodsCommentCallback callback) {
        parentCallback = callback;
    }
    
    @Override
    public void onLoadMore() {
        parentCallback.activity.requestGoodsCommentList(parentCallback.activity.goodsCommentList.getCurrentPage() + 1);
    }
}

/*
 * Pull-to-refresh load-more hook for the goods comment list: it asks the owning fragment for the
 * page after the one whose reply was last stored.
 */
package com.bellaria.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

class CommentLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
        CommentLoadMoreListener(GoodsCommentCallback callback) {
            this.callback = callback;
        }

        final GoodsCommentCallback callback;

        @Override
        public void onLoadMore() {
            callback.fragment.requestGoodsCommentList(callback.fragment.goodsCommentList.getCurrentPage() + 1);
        }
    }

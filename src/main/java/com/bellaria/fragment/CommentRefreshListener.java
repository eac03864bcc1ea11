/*
 * Pull-to-refresh header hook for the goods comment list; a refresh always requests page 1, which
 * makes the callback build a new adapter.
 */
package com.bellaria.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

class CommentRefreshListener implements PullToRefreshView.OnRefreshListener {
        CommentRefreshListener(GoodsCommentCallback callback) {
            this.callback = callback;
        }

        final GoodsCommentCallback callback;

        @Override
        public void onRefresh() {
            callback.fragment.requestGoodsCommentList(1);
        }
    }

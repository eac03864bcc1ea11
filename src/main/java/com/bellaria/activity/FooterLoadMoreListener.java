/*
 * Load-more hook for the goods list: it asks MoreDetailActivity for the page after the one in the
 * latest goodsList reply, so after page 2 it requests page 3.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class FooterLoadMoreListener implements PullToRefreshView.OnLoadMoreListener
{
    final MoreGoodsCallback parent;

    FooterLoadMoreListener(MoreGoodsCallback moreGoodsCallback)
    {
        parent = moreGoodsCallback;
    }

    @Override
    public void onLoadMore()
    {
        // 底部加载下一页的监听
        parent.activity.requestMoreActivity(parent.activity.goodsList.getCurrentPage() + 1);
    }
}

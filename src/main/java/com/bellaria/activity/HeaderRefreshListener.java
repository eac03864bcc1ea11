/*
 * Pull-down refresh hook for the goods list: it always reloads page 1, which makes
 * MoreGoodsCallback clear the existing items.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnRefreshListener
{
    final MoreGoodsCallback parent;

    HeaderRefreshListener(MoreGoodsCallback moreGoodsCallback)
    {
        parent = moreGoodsCallback;
    }

    @Override
    public void onRefresh()
    {
        // 刷新 下拉监听
        parent.activity.requestMoreActivity(1);
    }
}

package com.bellaria.activity;

import coffee.frame.pull2refresh.PullRefreshView;

class HeaderRefreshListener implements PullRefreshView.HeaderListener
{
    final MoreGoodsCallback parent;

    HeaderRefreshListener(MoreGoodsCallback moreGoodsCallback)
    {
        parent = moreGoodsCallback;
    }

    @Override
    public void onHeaderRefresh()
    {
        // 刷新 下拉监听
        parent.activity.requestMoreActivity(1);
    }
}

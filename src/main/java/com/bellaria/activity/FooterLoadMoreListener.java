package com.bellaria.activity;

import coffee.frame.pull2refresh.PullRefreshView;

class FooterLoadMoreListener implements PullRefreshView.FooterListener
{
    final MoreGoodsCallback parent;

    FooterLoadMoreListener(MoreGoodsCallback moreGoodsCallback)
    {
        parent = moreGoodsCallback;
    }

    @Override
    public void onFooterLoad()
    {
        // 底部加载下一页的监听
        parent.activity.requestMoreActivity(parent.activity.goodsList.getCurrentPage() + 1);
    }
}

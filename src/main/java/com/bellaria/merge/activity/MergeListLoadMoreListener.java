package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeListLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final MergeListActivity.ListHandler lsn;
    final MergeListActivity act;

    MergeListLoadMoreListener(MergeListActivity.ListHandler l, MergeListActivity m) {
        lsn = l;
        act = m;
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded, or page 1 when no page was read.
        if (act.mergeListBean == null) {
            act.requstData(1);
            return;
        }
        act.requstData(act.mergeListBean.getCurrentPage() + 1);
    }
}

/*
 * Loads the next page of the target-user list when the list is pulled up, using the last loaded
 * target-user page plus one and the current keyword; after page 2 it asks for page 3.
 */
package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeSelectTargetUserLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final MergeSelectListActivity.SelectHandler lsn;
    final MergeSelectListActivity act;

    MergeSelectTargetUserLoadMoreListener(MergeSelectListActivity.SelectHandler l, MergeSelectListActivity m) {
        lsn = l;
        act = m;
    }

    @Override
    public void onLoadMore() {
        act.requstData(act.targetUserListBean.getCurrentPage() + 1, act.mKeyword.getText().toString());
    }
}

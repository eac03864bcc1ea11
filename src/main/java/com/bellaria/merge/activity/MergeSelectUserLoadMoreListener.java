/*
 * Loads the next page of the merge-user list on pull-up, using the last loaded merge-user page
 * plus one and the keyword field's current text, so paging stays within the search.
 */
package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeSelectUserLoadMoreListener  implements PullToRefreshView.OnLoadMoreListener {
    final MergeSelectListActivity.SelectHandler lsn;
    final MergeSelectListActivity act;

    MergeSelectUserLoadMoreListener(MergeSelectListActivity.SelectHandler l, MergeSelectListActivity m) {
        lsn = l;
        act = m;
    }

    @Override
    public void onLoadMore() {
        act.requstData(act.mergeUserListBean.getCurrentPage() + 1, act.mKeyword.getText().toString());
    }
}

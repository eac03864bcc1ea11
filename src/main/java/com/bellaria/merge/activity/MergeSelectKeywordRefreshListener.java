/*
 * Refreshes the selection list by asking the owning activity for page 1, filtered by whatever text
 * is currently in its keyword field.
 */
package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeSelectKeywordRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MergeSelectListActivity.SelectHandler lsn;
    final MergeSelectListActivity act;

    MergeSelectKeywordRefreshListener(MergeSelectListActivity.SelectHandler l, MergeSelectListActivity m) {
        lsn = l;
        act = m;
    }

    @Override
    public void onRefresh() {
        act.requstData(1, act.mKeyword.getText().toString());
    }
}

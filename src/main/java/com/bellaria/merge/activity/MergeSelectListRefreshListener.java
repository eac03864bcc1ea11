/*
 * Handles pull-down refresh for the selection list by reloading page 1 with the text now typed in
 * the keyword field, so a refresh keeps the active search.
 */
package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeSelectListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MergeSelectListActivity.SelectHandler lsn;
    final MergeSelectListActivity act;

    MergeSelectListRefreshListener(MergeSelectListActivity.SelectHandler l, MergeSelectListActivity m) {
        lsn = l;
        act = m;
    }

    @Override
    public void onRefresh() {
        act.requstData(1, act.mKeyword.getText().toString());
    }
}

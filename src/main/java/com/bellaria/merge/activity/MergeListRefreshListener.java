/*
 * Reloads the merge list from its first page whenever the user pulls the list down to refresh, by
 * asking the owning activity for page 1.
 */
package com.bellaria.merge.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class MergeListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MergeListActivity.ListHandler lsn;
    final MergeListActivity act;

    MergeListRefreshListener(MergeListActivity.ListHandler l, MergeListActivity m) {

        lsn = l;
        act = m;
    }

    @Override
    public void onRefresh() {
        act.requstData(1);

    }
}

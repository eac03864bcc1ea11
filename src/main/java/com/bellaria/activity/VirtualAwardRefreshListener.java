/*
 * Pull-down handler that asks the award activity for the first virtual-award page, restarting the
 * paging that load-more continues.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class VirtualAwardRefreshListener implements PullToRefreshView.OnRefreshListener {
    // 下拉
    final GuaguaAwardHandler handler;

    VirtualAwardRefreshListener(GuaguaAwardHandler guaguaawardhandler) {
		super();
		handler = guaguaawardhandler;
    }

    @Override
    public void onRefresh() {
    	handler.activity.getVircualAward(1);

    }
}

/*
 * Pull-up handler that asks the award activity for the virtual-award page after virPage. For
 * example, a virPage of 3 requests page 4.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

//上滑
class VirtualAwardLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final GuaguaAwardHandler handler;

    VirtualAwardLoadMoreListener(GuaguaAwardHandler guaguaawardhandler) {
		super();
		handler = guaguaawardhandler;
    }

    @Override
    public void onLoadMore() {
        handler.activity.getVircualAward(handler.activity.virPage + 1);
    }
}

/*
 * Pull-up listener that requests the next physical award page, phyPage + 1, where phyPage is the
 * page the handler last stored. After page 2 it asks for page 3.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class PhysicalAwardLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	
	final GuaguaAwardHandler handler;
	
	PhysicalAwardLoadMoreListener(GuaguaAwardHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onLoadMore() {
        	handler.activity.getPhysicalAward(handler.activity.phyPage + 1);
        }       
    }

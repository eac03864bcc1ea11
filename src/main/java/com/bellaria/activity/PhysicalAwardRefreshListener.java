/*
 * Pull-down listener that reloads the physical award list from page 1. The handler answers a page
 * 1 result by replacing the adapter's items.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class PhysicalAwardRefreshListener implements PullToRefreshView.OnRefreshListener {
	final GuaguaAwardHandler handler;
	
	PhysicalAwardRefreshListener(GuaguaAwardHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onRefresh() {
        	handler.activity.getPhysicalAward(1);
        }       
    }

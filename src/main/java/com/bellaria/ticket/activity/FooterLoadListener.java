package com.bellaria.ticket.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Loads the page of ticket orders after the last one received.
 */
class FooterLoadListener implements PullToRefreshView.OnLoadMoreListener {
	final TicketOrderActivity activity;

	FooterLoadListener(TicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		ApiClient.getInstance().getFlightTickets(activity.item.getCurrentPage() + 1,
				(App) activity.getApplication());
	}
}

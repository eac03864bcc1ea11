/*
 * Requests page 1 of the flight ticket orders when the list is pulled down; the listener only
 * sends the request and never touches the list itself.
 */
package com.bellaria.ticket.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull-to-refresh reloads the ticket orders from page 1.
 */
class HeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
	final TicketOrderActivity activity;

	HeaderRefreshListener(TicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ApiClient.getInstance().getFlightTickets(1, (App) activity.getApplication());
	}
}

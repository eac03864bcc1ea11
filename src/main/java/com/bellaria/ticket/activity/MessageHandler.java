package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.ticket.adapter.TicketLowpriceCalendarAdapter;
import com.bellaria.ticket.bean.TicketLowPriceCalendarBean;
import com.util.json.JsonParser2;

/**
 * Handles the daily lowest prices, message 515, and builds the price calendar from them. The
 * adapter needs at least one price, so an empty list leaves the screen empty.
 */
class MessageHandler extends Handler {
	final TicketLowpriceCalendarActivity activity;

	MessageHandler(TicketLowpriceCalendarActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 515:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.items = JsonParser2.parseList(msg.obj.toString(), "prices",
					TicketLowPriceCalendarBean.class);
			if (activity.items == null || activity.items.isEmpty()) {
				return;
			}
			activity.mAdapter = new TicketLowpriceCalendarAdapter(null, activity, activity.selectedDate, 0,
					activity.items);
			activity.mListView.setAdapter(activity.mAdapter);
			break;
		}
	}
}

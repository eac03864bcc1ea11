/*
 * Fills the flight result screen from reply 514. The same JSON is parsed into the flight list bean
 * and into the filter bean. Flights go into a fresh items list, and the first low prices label the
 * three day views; initList runs on success and on failure.
 */
package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketScreeningBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;

/**
 * Handles the flight search reply, message 514: the flights, the lowest prices of the previous,
 * chosen and next day, and the airline/airport lists the filter screen offers. A failed search
 * shows the no-data view.
 */
class TicketResultHandler extends Handler {
	final TicketResultActivity activity;

	TicketResultHandler(TicketResultActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 514:
			activity.cancelLoadingBar();
			// items is replaced before any check, so a failed or empty reply still ends with
			// initList drawing an empty list.
			activity.items = new ArrayList<TicketFlightListBean.AirFightInformation>();
			if (activity.isEmpty(msg.obj) || !activity.isRetOK(msg.obj)) {
				// An empty reply shows no message; only a non-empty failure shows its msg.
				if (!activity.isEmpty(msg.obj)) {
					activity.showErrorMsg(msg.obj, "msg");
				}
				activity.initList();
				return;
			}
			String json = msg.obj.toString();
			activity.mFlightListBean = JsonParser2.parseObject(json, TicketFlightListBean.class);
			activity.ticketScreeningBean = JsonParser2.parseObject(json, TicketScreeningBean.class);
			if (activity.mFlightListBean != null) {
				if (activity.mFlightListBean.getFlightList() != null) {
					activity.items.addAll(activity.mFlightListBean.getFlightList());
				}
				activity.lowPrices = activity.mFlightListBean.getLowPrices();
				if (activity.lowPrices != null) {
					TextView[] views = { activity.mPreLowestPrice, activity.mNowLowestPrice, activity.mNextLowestprice };
					// Prices fill the previous, chosen and next day in that order; a shorter list
					// leaves the remaining labels as they were.
					for (int i = 0; i < views.length && i < activity.lowPrices.size(); i++) {
						views[i].setText("\u00a5" + activity.lowPrices.get(i).getPrice());
					}
				}
			}
			activity.initList();
			break;
		}
	}
}

package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.ticket.bean.TicketPassengerBean;
import com.util.json.JsonParser2;

/**
 * Handles the saved passenger list, message 520, and lists it; the adapter marks the ones in
 * selectMans as chosen.
 */
class TicketPassengerHandler extends Handler {
	final TicketPassengerActivity activity;

	TicketPassengerHandler(TicketPassengerActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 520:
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.items = JsonParser2.parseList(msg.obj.toString(), "passengers",
					TicketPassengerBean.class);
			if (activity.items != null) {
				activity.initPassenger();
			}
			break;
		}
	}
}

package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the save passenger reply, message 518. On success the screen closes; the passenger
 * list reloads itself in onResume.
 */
class TicketPassengerAddHandler extends Handler {
	final TicketPassengerAddAndChangeActivity activity;

	TicketPassengerAddHandler(TicketPassengerAddAndChangeActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 518:
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (activity.isRetOK(msg.obj)) {
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}
}

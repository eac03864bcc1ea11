/*
 * Turns reply 516, the cabins of one flight, into the list on the flight detail screen. An empty
 * reply is dropped, a failed one shows its msg, and parsed cabins feed a new TicketDetailAdapter
 * together with the flight bean and the whole cabin reply.
 */
package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.ticket.adapter.TicketDetailAdapter;
import com.bellaria.ticket.bean.TicketSpaceFlightInformationBean;
import com.util.json.JsonParser2;

/**
 * Handles the cabin list of one flight, message 516, and lists the cabins.
 */
class TicketDetailHandler extends Handler {
	final TicketDetailAcitivity activity;

	/**
	 * No Callback is passed, so only the switch below acts on messages.
	 */
	TicketDetailHandler(TicketDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 516:
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.SpaceBean = JsonParser2.parseObject(msg.obj.toString(),
					TicketSpaceFlightInformationBean.class);
			// A reply without cabins leaves the current adapter in place.
			if (activity.SpaceBean == null || activity.SpaceBean.getCabins() == null) {
				return;
			}
			activity.mAdapter = new TicketDetailAdapter(activity.SpaceBean.getCabins(), activity,
					activity.listView);
			activity.mAdapter.setFlightBean(activity.flightBean);
			activity.mAdapter.setCabinsInfoBean(activity.SpaceBean);
			activity.listView.setAdapter(activity.mAdapter);
			break;
		}
	}
}

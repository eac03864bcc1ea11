/*
 * Turns hotel detail replies into HotelDetailsActivity state. A good reply replaces hotelDetails
 * and rebuilds the page through initHotel. An empty reply only drops the loading bar; a failed one
 * also shows the server's msg.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.bean.HotelDetailsBean;
import com.util.json.JsonParser2;

/**
 * Handles the hotel detail reply, message 167, and the delayed room list refresh (10001) that
 * initHotel sends.
 */
class HotelDetailsHandler extends Handler {
	final HotelDetailsActivity activity;

	HotelDetailsHandler(HotelDetailsActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 167:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			HotelDetailsBean bean = JsonParser2.parseObject(msg.obj.toString(), HotelDetailsBean.class);
			// An unparsable reply keeps the details already shown.
			if (bean != null) {
				activity.hotelDetails = bean;
				activity.initHotel();
			}
			break;
		// This message carries no reply data, so only refresh runs.
		case 10001:
			activity.refresh();
			break;
		}
	}
}

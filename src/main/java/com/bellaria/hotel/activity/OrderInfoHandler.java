/*
 * Keeps HotelOrderInfoActivity in step with the server. Reply 170 replaces the shown order and
 * redraws it through initOrder; 172 follows a cancel. Empty replies only drop the loading bar, and
 * failed ones show the server's msg.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.hotel.bean.HotelOrderListBean;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

/**
 * Handles the order detail reply (170) and the cancel reply (172) of HotelOrderInfoActivity.
 */
class OrderInfoHandler extends Handler {
	final HotelOrderInfoActivity activity;

	OrderInfoHandler(HotelOrderInfoActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 170:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			HotelOrderListBean.HotelOrderBean order = JsonParser2.parseObject(msg.obj.toString(),
					HotelOrderListBean.HotelOrderBean.class);
			// An unparsable reply keeps the order already shown, so initOrder is never reached
			// with a null order from here.
			if (order != null) {
				activity.order = order;
				activity.initOrder();
			}
			break;
		case 172:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			// The order is asked again (170), so the page shows the state the server now gives.
			if (activity.isRetOK(msg.obj)) {
				ApiClient.getInstance().removeMessage(activity.id,
						UserPrefs.getUserInfo(activity.getContext()).getUserName(), (App) activity.getApplication());
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}
}

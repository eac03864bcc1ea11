package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.bean.HotelOrderListBean;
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
			// CancelOrderConfirmListener set the order to status 0 before sending; the button
			// now offers rebooking.
			if (activity.isRetOK(msg.obj)) {
				activity.initOrder();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}
}

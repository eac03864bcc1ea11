/*
 * Drives HotelOrderActivity's order list from server replies. Reply 171 builds a new adapter over
 * the returned orders, or shows the empty view when there are none; 172 follows a cancel. Each
 * case drops the loading bar first, so an empty reply still ends the wait.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelOrderAdapter;
import com.bellaria.hotel.bean.HotelOrderListBean;
import com.bellaria.user.LoginManager;
import com.util.json.JsonParser2;

/**
 * Handles the hotel order list reply (171) and the cancel reply (172) of HotelOrderActivity.
 */
class OrderHandler extends Handler {
	final HotelOrderActivity activity;

	OrderHandler(HotelOrderActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 171:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.hotelOrderList = JsonParser2.parseObject(msg.obj.toString(), HotelOrderListBean.class);
			// A null bean, a null list and an empty list are all treated alike.
			if (activity.hotelOrderList == null || activity.hotelOrderList.getOrderList() == null
					|| activity.hotelOrderList.getOrderList().isEmpty()) {
				activity.setEmptyView(activity.mOrderList, null);
				return;
			}
			// A fresh adapter is built for each reply, so the rows match the latest list instead
			// of merging with earlier ones.
			activity.mAdapter = new HotelOrderAdapter(activity.hotelOrderList.getOrderList(), activity.getContext());
			activity.mOrderList.setAdapter(activity.mAdapter);
			break;
		case 172:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			// The list is asked again (171), so the rows show the states the server now gives.
			if (activity.isRetOK(msg.obj)) {
				ApiClient.getInstance().listUserMessages(LoginManager.getInstance().getUserId(), 1, (App) activity.getApplication());
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}
}

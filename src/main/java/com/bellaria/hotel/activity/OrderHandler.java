package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.adapter.HotelOrderAdapter;
import com.bellaria.hotel.bean.HotelOrderListBean;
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
			if (activity.hotelOrderList == null || activity.hotelOrderList.getOrderList() == null
					|| activity.hotelOrderList.getOrderList().isEmpty()) {
				activity.setEmptyView(activity.mOrderList, null);
				return;
			}
			activity.mAdapter = new HotelOrderAdapter(activity.hotelOrderList.getOrderList(), activity.getContext());
			activity.mOrderList.setAdapter(activity.mAdapter);
			break;
		case 172:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			// The adapter set the order to status 0 before sending; the row now offers rebooking.
			if (activity.isRetOK(msg.obj)) {
				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}
}

/*
 * Handler for FormOrderActivity: on message what 222 whose obj passes isRetOK, it parses the
 * orderList array into OrderBrief items and reports each status back.
 */
package com.bellaria.order.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.order.bean.OrderBrief;
import com.util.json.JsonParser2;

import java.util.ArrayList;

class OrderStatusHandler extends Handler {
	final FormOrderActivity activity;

	OrderStatusHandler(FormOrderActivity activity,
					   android.os.Handler.Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 222:
				if (activity.isRetOK(message.obj)) {
					ArrayList<OrderBrief> listItems = (ArrayList<OrderBrief>) JsonParser2
							.parseList((String) message.obj, "orderList",
									OrderBrief.class);
					// Both callbacks rewrite the same row at INDEX, so the last item's status is
					// the one left showing.
					for (int i = 0; i < listItems.size(); i++) {
						if ((listItems.get(i).getOrderStatus())
								.equals("已支付")) {
							activity.onPaySuccess(); // 订单支付成功
						} else {
							activity.onPayFailed();// 订单支付失败
						}
					}
				}

				break;
			default:
				break;
		}
	}
}

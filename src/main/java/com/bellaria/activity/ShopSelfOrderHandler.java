package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.adapter.ShopOrderAdapter;
import com.bellaria.bean.ShopSelfBean;
import com.util.json.JsonParser2;

/**
 * The two order lists of ShopSelfOrderActivity (method 147): 147 (type 0) the orders not sent
 * yet into list1, 1147 (type 1) all orders into list2. Both answers carry the orders under
 * "orderList".
 */
class ShopSelfOrderHandler extends Handler {
	final ShopSelfOrderActivity activity;

	ShopSelfOrderHandler(ShopSelfOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 147:
			if (activity.isRetOK(msg.obj)) {
				activity.unSends = JsonParser2.parseList(msg.obj.toString(), "orderList", ShopSelfBean.ShopOrderBean.class);
				activity.adapter1 = new ShopOrderAdapter(activity.unSends, activity, activity.list1);
				activity.list1.setAdapter(activity.adapter1);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			// Replaces the loading bar the list showed as its empty view.
			activity.setEmptyView(activity.list1, null);
			break;
		case 1147:
			if (activity.isRetOK(msg.obj)) {
				activity.alls = JsonParser2.parseList(msg.obj.toString(), "orderList", ShopSelfBean.ShopOrderBean.class);
				activity.adapter2 = new ShopOrderAdapter(activity.alls, activity, activity.list2);
				activity.list2.setAdapter(activity.adapter2);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			activity.setEmptyView(activity.list2, null);
			break;
		default:
			break;
		}
	}
}

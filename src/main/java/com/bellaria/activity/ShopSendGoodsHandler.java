package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.util.json.JsonParser2;

import org.json.JSONArray;

/**
 * Answers of ShopSelfSendGoodsActivity: 148 the carriers to choose from ("deliveries"), 149 the
 * delivery submitted. A delivery accepted returns RESULT_OK with the order's alias code as
 * "orderId", which ShopSelfOrderActivity marks as sent.
 */
class ShopSendGoodsHandler extends Handler {
	final ShopSelfSendGoodsActivity activity;

	ShopSendGoodsHandler(ShopSelfSendGoodsActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 148:
			if (activity.isRetOK(msg.obj)) {
				Object deliveries = JsonParser2.getValue(msg.obj.toString(), "deliveries");
				if (deliveries instanceof JSONArray) {
					activity.deliveries = (JSONArray) deliveries;
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 149:
			activity.cancelLoadingDialog();
			if (activity.isRetOK(msg.obj)) {
				Intent intent = new Intent();
				intent.putExtra("orderId", activity.order.getAliasCode());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

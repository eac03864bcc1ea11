/*
 * Turns the fill-order screen's network replies into state on HotelFillOrderActivity. The cost
 * details and room limit are stored for the activity to read later; an order reply opens the next
 * screen instead. Both cases drop the loading bar first, so it goes away even when the reply is
 * empty.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.bean.HotelCostDetailsBean;
import com.util.json.JsonParser2;

/**
 * Handles the room availability reply (179), which brings the nightly prices and the room limit,
 * and the order reply (169), which opens the success or the failure screen.
 */
class FillOrderHandler extends Handler {
	final HotelFillOrderActivity activity;

	FillOrderHandler(HotelFillOrderActivity activity, Callback callback) {
		// Handler.Callback sees each message first; handleMessage below runs only when that
		// callback returns false.
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 179:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.costDetailsBean = JsonParser2.parseObject(msg.obj.toString(),
					HotelCostDetailsBean.class);
			// A reply that parses to null keeps the previous roomAmountLimit.
			if (activity.costDetailsBean != null) {
				activity.roomAmountLimit = activity.costDetailsBean.getAmountLimit();
			}
			break;
		case 169:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			Intent intent;
			if (activity.isRetOK(msg.obj)) {
				intent = new Intent(activity.getContext(), HotelOrderSubmittSuccessActivity.class);
				// The "" + prefix turns a missing value into the text "null" rather than a null
				// extra.
				intent.putExtra("aliascode", "" + JsonParser2.getValue(msg.obj.toString(), "aliascode"));
				intent.putExtra("orderId", "" + JsonParser2.getValue(msg.obj.toString(), "orderId"));
			} else {
				intent = new Intent(activity.getContext(), HotelOrderSubmittFailActivity.class);
				intent.putExtra("message", "" + JsonParser2.getValue(msg.obj.toString(), "msg"));
			}
			activity.startActivity(intent);
			// The form finishes on success and on failure alike, so back from the result screen
			// does not return to it.
			activity.finish();
			break;
		}
	}
}

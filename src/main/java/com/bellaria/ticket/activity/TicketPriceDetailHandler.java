/*
 * Handles two replies on the price detail screen. For the e-wallet state (205), it reads remind
 * and set_pay_pwd from the JSON to decide between the pay password check and a hint. For the order
 * reply (521), it parses TicketPlaceAnOrderBean and passes its alias code, amount to pay and paid
 * state to TicketFormSumitActivity. Empty replies are dropped in both cases.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.activity.CommonEmoneyCheckActivity;
import com.bellaria.ticket.bean.TicketPlaceAnOrderBean;
import com.util.json.JsonParser2;

/**
 * Handles the e-wallet state (205), which opens the pay password check (request 102) when a
 * password is set, and the order reply (521), which opens the order result screen.
 */
class TicketPriceDetailHandler extends Handler {
	final TicketPriceDetailActivity activity;

	TicketPriceDetailHandler(TicketPriceDetailActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 205:
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			Integer remind = (Integer) JsonParser2.getValue(msg.obj.toString(), "remind");
			Integer setPayPwd = (Integer) JsonParser2.getValue(msg.obj.toString(), "set_pay_pwd");
			// Only a set pay password together with remind 0 leads to the check; any other
			// combination shows the toast asking the user to set the E-wallet password first.
			if (setPayPwd != 0 && remind == 0) {
				activity.startActivityForResult(new Intent(activity, CommonEmoneyCheckActivity.class), 102);
			} else {
				Toast.makeText(activity, "请您先设置E钱包密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case 521:
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				// A failed order keeps its msg in errInfo and shows it as a toast rather than
				// through showErrorMsg.
				activity.errInfo = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "msg"));
				Toast.makeText(activity, activity.errInfo, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.mPlaceAnOrderBean = JsonParser2.parseObject(msg.obj.toString(), TicketPlaceAnOrderBean.class);
			if (activity.mPlaceAnOrderBean == null) {
				return;
			}
			Intent intent = new Intent(activity, TicketFormSumitActivity.class);
			intent.putExtra("aliasCode", activity.mPlaceAnOrderBean.getAliasCode());
			intent.putExtra("needPayPrice", activity.mPlaceAnOrderBean.getNeedPayPrice());
			intent.putExtra("orderIsPaid", activity.mPlaceAnOrderBean.getOrderIsPaid());
			activity.startActivity(intent);
			// Finishing takes the price detail off the back stack, so back from the result screen
			// skips it.
			activity.finish();
			break;
		}
	}
}

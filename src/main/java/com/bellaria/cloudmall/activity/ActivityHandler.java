/*
 * Runs on the settle-up screen's handler and writes into that activity's fields and views. The
 * point score goes to srcore and the point view, the e-wallet balance to emoneyValue and the money
 * view. A successful purchase sets RESULT_OK and finishes the screen. Every case reads its values
 * from msg.obj as a JSON string through JsonParser2.
 */
package com.bellaria.cloudmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.activity.CommonEmoneyCheckActivity;
import com.util.json.JsonParser2;

/**
 * Handles the replies of the settle-up screen: points (1101), e-wallet balance (1102), pay
 * password state (205; a set password opens the check, request 100) and the purchase (605),
 * which closes the screen and has the details screen reload the round named in the reply.
 */
class ActivityHandler extends Handler {
	final CloudMallSettelUpActivity activity;

	ActivityHandler(CloudMallSettelUpActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// An empty reply is dropped for every message, with no error shown and no view changed.
		if (activity.isEmpty(msg.obj)) {
			return;
		}
		switch (msg.what) {
		case 1101:
			if (activity.isRetOK(msg.obj)) {
				// Passing through String.valueOf lets the score parse whether the JSON held a
				// number or a numeric string. For example, 250 and "250" both give srcore 250.
				activity.srcore = Integer.valueOf(String.valueOf(JsonParser2.getValue(msg.obj.toString(), "userScore")));
				activity.mPoint.setText("" + activity.srcore);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 1102:
			if (activity.isRetOK(msg.obj)) {
				String userMoney = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "userMoney"));
				// The balance text is shown as received, while the parsed double is kept for
				// payment checks. For example, "12.50" is shown as 12.50 and stored as 12.5.
				activity.emoneyValue = Double.valueOf(userMoney);
				activity.mEmoney.setText(userMoney);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 205:
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				break;
			}
			// Both keys are cast to Integer, so the reply must carry them as whole numbers.
			Integer remind = (Integer) JsonParser2.getValue(msg.obj.toString(), "remind");
			Integer setPayPwd = (Integer) JsonParser2.getValue(msg.obj.toString(), "set_pay_pwd");
			// The check screen opens only when a pay password is set and no reminder is pending.
			// set_pay_pwd 1 with remind 0 opens it with request 100. set_pay_pwd 0, or remind 1,
			// shows the toast instead.
			if (setPayPwd != 0 && remind == 0) {
				activity.startActivityForResult(new Intent(activity, CommonEmoneyCheckActivity.class), 100);
			} else {
				Toast.makeText(activity, "请您先设置E钱包密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case 605:
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				break;
			}
			Intent data = new Intent();
			// The id sent back is the round id from the reply, tagged with the type "movementId",
			// so the details screen reloads that round.
			data.putExtra("goodsId", String.valueOf(JsonParser2.getValue(msg.obj.toString(), "movementId")));
			data.putExtra("goodsIdType", "movementId");
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		}
	}
}

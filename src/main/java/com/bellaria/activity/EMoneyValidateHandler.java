package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.util.json.JsonParser2;

/**
 * Answers of EMoneyValidateActivity: 190 the transfer confirmed with the SMS code, 191 the code
 * sent again. A transfer done returns RESULT_OK with the answer's ret under the key EMoneyActivity
 * reads ("1000" makes it clear the form and open the transfer list); a failure shows the
 * server's message in mErrorInfo.
 */
class EMoneyValidateHandler extends Handler {
	final EMoneyValidateActivity activity;

	EMoneyValidateHandler(EMoneyValidateActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 190:
			if (activity.isRetOK(msg.obj)) {
				Intent intent = new Intent();
				intent.putExtra("", "" + JsonParser2.getValue("" + msg.obj, "ret"));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				Object error = JsonParser2.getValue("" + msg.obj, "msg");
				activity.mErrorInfo.setText(error == null ? "" : error.toString());
				activity.mErrorInfo.setVisibility(View.VISIBLE);
			}
			break;
		case 191:
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

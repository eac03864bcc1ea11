/*
 * Routes the scratch card answers to HomeGuaGuaActivity by message code. For either code, an
 * answer the server refuses shows its msg.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.activity.bean.HomeGuaGuaPageBean;
import com.util.json.JsonParser2;

/**
 * Answers for the scratch card page: 210 the page info (points, prizes, rule), 211 the result of
 * one scratch.
 */
class GuaGuaHandler extends Handler {
	final HomeGuaGuaActivity activity;

	GuaGuaHandler(HomeGuaGuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 210:
			if (activity.isRetOK(msg.obj)) {
				activity.initPageInfo(JsonParser2.parseObject(msg.obj.toString(), HomeGuaGuaPageBean.class));
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 211:
			// The loading dialog is closed before the result is checked, so it goes away on
			// success and failure alike.
			activity.cancelLoadingDialog();
			if (activity.isRetOK(msg.obj)) {
				HomeGuaGuaPageBean data = JsonParser2.parseObject(msg.obj.toString(), HomeGuaGuaPageBean.class);
				// A body that parses to null updates nothing and shows no message.
				if (data != null) {
					activity.setSubmitResult(data);
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

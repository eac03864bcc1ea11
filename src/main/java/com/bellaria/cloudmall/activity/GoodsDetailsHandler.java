/*
 * Handles a reply by parsing it into the details bean, storing it on the activity, and filling the
 * goods and current-round views. When the round has no award yet and time remains, it seeds
 * countTime and draws the countdown. CountdownRunnable then takes one second off per tick and
 * reloads the details when the time runs out.
 */
package com.bellaria.cloudmall.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.cloudmall.bean.CloudGoodsDtailsBean;
import com.util.json.JsonParser2;

/**
 * Handles the round details, message 604. A round whose draw is still counting down shows the
 * countdown in place of the purchase area.
 */
class GoodsDetailsHandler extends Handler {
	final CloudMallGoodsDetailsActivity activity;

	GoodsDetailsHandler(CloudMallGoodsDetailsActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 604:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			CloudGoodsDtailsBean bean = JsonParser2.parseObject(msg.obj.toString(), CloudGoodsDtailsBean.class);
			if (bean == null) {
				return;
			}
			// Stored before the views are filled, so other handlers and listeners of the activity
			// see the same round that is on screen.
			activity.bean = bean;
			activity.setGoodsData(bean);
			activity.setThisTimeDate(bean);
			// A round is counting down only when no award info is present and countTime is
			// positive. A round that has already been drawn, or one with 0 time left, skips the
			// countdown.
			if (bean.getAwardInfo() == null && bean.getCountTime() > 0) {
				activity.countTime = bean.getCountTime();
				activity.setCountTimeView();
			}
			break;
		}
	}
}

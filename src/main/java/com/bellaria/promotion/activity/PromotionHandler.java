package com.bellaria.promotion.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.promotion.bean.PromotionBean;
import com.util.json.JsonParser2;

/**
 * 153 answers the promotions of HomePromotionActivity (first load, resume and pull-to-refresh).
 * Each promotion's remaining time is its close time less the server's current time; initData
 * then drops the ended ones and starts the countdown.
 */
class PromotionHandler extends Handler {
	final HomePromotionActivity activity;

	PromotionHandler(HomePromotionActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 153:
			activity.cancelLoadingBar();
			activity.mListView.onRefreshComplete();
			if (activity.isRetOK(msg.obj)) {
				PromotionBean bean = JsonParser2.parseObject(msg.obj.toString(), PromotionBean.class);
				activity.items.clear();
				if (bean != null && bean.getAdvPlaces() != null) {
					for (PromotionBean.Advs advs : bean.getAdvPlaces()) {
						advs.setDifferTime(advs.getCloseTime() - advs.getCurrentTime());
						advs.setSurPlusTime(advs.getDifferTime());
						activity.items.add(advs);
					}
				}
				activity.initData();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

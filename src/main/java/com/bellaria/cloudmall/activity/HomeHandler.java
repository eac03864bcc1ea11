/*
 * Handles the home reply by storing three lists on the activity and then building the category,
 * advert and hot areas from them in that order. Any of the lists may be null when its key is
 * missing, so the init methods must handle null.
 */
package com.bellaria.cloudmall.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean;
import com.bellaria.cloudmall.bean.CloudMallCategoryBean;
import com.bellaria.cloudmall.bean.CloudMallMovementBean;
import com.util.json.JsonParser2;

/**
 * Handles the cloud mall home data, message 601: categories, the three adverts and the six hot
 * images. The advert countdowns are (re)started to tick once a second.
 */
class HomeHandler extends Handler {
	final CloudMallHomeActivity activity;

	HomeHandler(CloudMallHomeActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 601:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			String json = msg.obj.toString();
			// Each list replaces the previous one wholesale rather than being merged.
			activity.cateItems = JsonParser2.parseList(json, "categoryList", CloudMallCategoryBean.class);
			activity.advItems = JsonParser2.parseList(json, "movementList", CloudMallMovementBean.class);
			activity.hotItems = JsonParser2.parseList(json, "hotList", AdvBean.class);
			activity.initCategory();
			activity.initAdv();
			activity.initHot();
			// Removing the pending tick first keeps a reload from starting a second tick chain.
			// The tick restarts only when adverts were parsed, since it counts down only advert
			// times.
			removeCallbacks(activity.runnable);
			if (activity.advItems != null) {
				postDelayed(activity.runnable, 1000);
			}
			break;
		}
	}
}

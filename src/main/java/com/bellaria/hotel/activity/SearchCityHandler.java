/*
 * Fills HotelSearchCityActivity's city list from reply 177. The parsed cities and their names are
 * set on the activity before initCityList draws them.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.bean.CityListBean;
import com.util.cache.CacheUtil;
import com.util.json.JsonParser2;

/**
 * Handles the hotel city list reply, message 177. The list is cached, so later visits skip the
 * request.
 */
class SearchCityHandler extends Handler {
	final HotelSearchCityActivity activity;

	SearchCityHandler(HotelSearchCityActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 177:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			CityListBean bean = JsonParser2.parseObject(msg.obj.toString(), CityListBean.class);
			// Only a reply that carries a city list is cached and shown; otherwise the activity
			// keeps what it had.
			if (bean != null && bean.getCityList() != null) {
				// The whole bean is saved, name list included, before the activity fields change.
				CacheUtil.save(bean, null);
				activity.items = bean.getCityList();
				activity.cityNames = bean.getCityNameList();
				activity.initCityList();
			}
			break;
		}
	}
}

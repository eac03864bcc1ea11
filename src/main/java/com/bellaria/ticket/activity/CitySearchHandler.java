package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.ticket.bean.TicketCityNamesBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles the city search reply (513) and message 1001, which the screen sends when a screen it
 * started for request 100 returns OK: then this search screen closes too.
 */
class CitySearchHandler extends Handler {
	final TicketCitySearchActivity activity;

	CitySearchHandler(TicketCitySearchActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 513:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.items = new ArrayList<String>();
			activity.cityCodeItems = new ArrayList<String>();
			activity.cityNames = JsonParser2.parseObject(msg.obj.toString(), TicketCityNamesBean.class);
			if (activity.cityNames != null && activity.cityNames.getCitynames() != null) {
				// Gson fills only citynames; the setter splits each "code,name" entry.
				activity.cityNames.setCitynames(activity.cityNames.getCitynames());
				activity.items.addAll(Arrays.asList(activity.cityNames.getCityChinese()));
				activity.cityCodeItems.addAll(Arrays.asList(activity.cityNames.getCityCodes()));
			}
			activity.mList.removeAllViews();
			activity.mNothing.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
			activity.initList();
			break;
		case 1001:
			activity.finish();
			break;
		}
	}
}

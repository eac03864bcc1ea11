/*
 * Handles the hotel search reply for HotelCityActivity. It ends the loading and pull-to-refresh
 * states, parses the list, and then either replaces the items on page one or appends them on later
 * pages. An empty result swaps in a one-row placeholder adapter, and a non-success ret shows the
 * message ResultCode maps it to.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bellaria.hotel.bean.HotelListBean;
import com.util.common.ResultCode;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.util.ArrayList;

class HotelCityHandler extends Handler {
	final HotelCityActivity cityActivity;

	HotelCityHandler(HotelCityActivity cityActivity, Callback callback) {
		super(callback);
		this.cityActivity = cityActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 168:
			cityActivity.cancelLoadingBar();
			cityActivity.mHotelList.onRefreshComplete();
			// Cleared before the empty check, so a refresh is not left marked in progress when the
			// reply is empty.
			cityActivity.isRefresh = false;
			if (cityActivity.isEmpty(msg.obj)) {
				return;
			}
			cityActivity.hotelList = JsonParser2.parseObject(msg.obj.toString(),
					HotelListBean.class);
			if (null != cityActivity.hotelList) {
				String ret = cityActivity.hotelList.getRet();
				if (ret.equals("1000")) {
					if (cityActivity.hotelList.getHotelResultList().size() > 0) {
						// Page one rebuilds the list through initHotelList. Later pages reuse
						// mAdapter, which page one must already have set.
						if (cityActivity.pageNum == 1) {
							cityActivity.items.clear();
							cityActivity.items.addAll(cityActivity.hotelList.getHotelResultList());
							cityActivity.initHotelList();
						} else {
							cityActivity.items.addAll(cityActivity.hotelList.getHotelResultList());
							cityActivity.mAdapter.notifyDataSetChanged();
							cityActivity.mFooterView.setVisibility(View.GONE);
						}
					} else {
						ArrayList<String> list = new ArrayList<String>();
						list.add("没有匹配的酒店");
						ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
								cityActivity.getContext(),
								android.R.layout.simple_list_item_1, list);
						cityActivity.mHotelList.setAdapter(listAdapter);
					}
				} else {
					ToastUtil.showToast(ResultCode.getMessage(ret));
				}
			}
			break;
		}
	}
}

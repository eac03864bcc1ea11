/*
 * Pull-to-refresh callback for the hotel list. It marks a refresh in progress, hides the keyboard,
 * and re-runs the search from page one using the current dates, the trimmed name filter, the city,
 * the page size and the sort.
 */
package com.bellaria.hotel.activity;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.util.framework.KeyboardUtil;

class HotelRefreshListener implements PullDownListView.RefreshListener {
	final HotelCityActivity activity;

	HotelRefreshListener(HotelCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefresh = true;
		KeyboardUtil.hideKeyboard(activity.getContext());
		activity.pageNum = 1;
		App application = (App) activity.getContext().getApplication();
		ApiClient.getInstance().searchHotels(activity.arrivalDate,
				activity.departureDate,
				activity.mHotelName.getText().toString().trim(), activity.cityId,
				activity.pageNum, activity.pageSize, activity.currentSort,
				application);
	}
}

package com.bellaria.hotel.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;

/**
 * Confirms cancelling the shown order. Login is checked only after the user confirms; the status
 * is set to 0 before the request goes out, as in the order list.
 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final HotelOrderInfoActivity activity;

	CancelOrderConfirmListener(HotelOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!LoginChecker.checkLogin(activity.getContext(), UserPrefs.getUserInfo(activity.getContext()))) {
			return;
		}
		activity.order.setStatus(0);
		activity.showLoadingBar();
		String userName = UserPrefs.getUserInfo(activity.getContext()).getUserName();
		App app = (App) activity.getApplication();
		ApiClient.getInstance().cancelHotelOrder(activity.order.getId(), userName, app);
	}
}

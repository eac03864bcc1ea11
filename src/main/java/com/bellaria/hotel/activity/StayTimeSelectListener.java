/*
 * Uses only the tapped index. Both the times entries and the activity's arrivalDate must fit the
 * fixed slices below.
 */
package com.bellaria.hotel.activity;

import android.content.DialogInterface;

/**
 * Sets the hold-until time picked in the dialog and rewrites the hint that names it.
 */
class StayTimeSelectListener implements DialogInterface.OnClickListener {
	final HotelFillOrderActivity activity;
	final String[] times;

	StayTimeSelectListener(HotelFillOrderActivity activity, String[] times) {
		this.activity = activity;
		this.times = times;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mStayTime.setText(times[which]);
		// The first five characters are taken as the time, so each entry needs at least five.
		String time = times[which].substring(0, 5);
		// arrivalDate is sliced by position, month at index 5-6 and day at 8-9, as in a yyyy-MM-dd
		// string, so it must be at least ten characters long.
		String content = "        房间会保留至" + activity.arrivalDate.substring(5, 7) + "月"
				+ activity.arrivalDate.substring(8, 10) + "日" + time + "，如不能在" + time
				+ "前到酒店，请及时通知我们或与酒店联系。\n"
				+ "        通常酒店14:00办理入住，提前到店可能需要等待。如需在0:00-6:00入住，入住日"
				+ "期请选择前一天。\n";
		activity.mHintTView.setText(content);
		dialog.dismiss();
	}
}

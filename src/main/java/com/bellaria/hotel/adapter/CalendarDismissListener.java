/*
 * Dialog button listener whose click only dismisses the dialog; it keeps the HotelCalendarAdapter
 * it was created with in a final field.
 */
package com.bellaria.hotel.adapter;

import android.content.DialogInterface;

class CalendarDismissListener implements android.content.DialogInterface.OnClickListener {

	final HotelCalendarAdapter calendarAdapter;
	CalendarDismissListener(HotelCalendarAdapter calendaradapter) {
		calendarAdapter = calendaradapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

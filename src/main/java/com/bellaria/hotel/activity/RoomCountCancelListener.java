package com.bellaria.hotel.activity;

import android.content.DialogInterface;

class RoomCountCancelListener implements DialogInterface.OnClickListener {
	final HotelFillOrderActivity activity;

	RoomCountCancelListener(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

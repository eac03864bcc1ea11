package com.bellaria.hotel.activity;

import android.content.DialogInterface;

class StayTimeCancelListener implements DialogInterface.OnClickListener {
	final HotelFillOrderActivity activity;

	StayTimeCancelListener(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

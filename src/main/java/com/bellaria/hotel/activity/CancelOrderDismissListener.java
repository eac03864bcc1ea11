package com.bellaria.hotel.activity;

import android.content.DialogInterface;

class CancelOrderDismissListener implements DialogInterface.OnClickListener {
	final HotelOrderInfoActivity activity;

	CancelOrderDismissListener(HotelOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * Puts the chosen carrier into the carrier field and closes the list.
 */
class CarrierChoiceListener implements DialogInterface.OnClickListener {
	final ShopSelfSendGoodsActivity activity;
	final String[] display;

	CarrierChoiceListener(ShopSelfSendGoodsActivity activity, String[] display) {
		this.activity = activity;
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mCarrier.setText(display[which]);
		dialog.dismiss();
	}
}

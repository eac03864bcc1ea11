package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "暂不开通": only closes the prompt.
 */
class NotOpenShopListener implements DialogInterface.OnClickListener {
	final ShopCenterActivity activity;

	NotOpenShopListener(ShopCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

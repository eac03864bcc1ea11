package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "暂不绑定": only closes the dialog; the add-to-cart button was already re-enabled.
 */
class BindPhoneCancelListener implements DialogInterface.OnClickListener {
	final GoodsBrowserActivity.GoodsBrowserHandler handler;

	BindPhoneCancelListener(GoodsBrowserActivity.GoodsBrowserHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Closes the share notice dialog shown by ShopDetailWebClient when its confirm button is pressed.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnClickListener {

	final ShopDetailWebClient client;

	ShareDialogDismissListener(ShopDetailWebClient client){
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

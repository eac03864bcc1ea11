/*
 * Handles the dialog's cancel button by dismissing the dialog and then finishing
 * MicroShopSortActivity, with no request sent.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

class SortCancelListener implements DialogInterface.OnClickListener {

	final MicroShopSortActivity activity;
	SortCancelListener(MicroShopSortActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

/*
 * Handles the dialog's confirm button by dismissing the dialog and sending the activity's product
 * JSON through ApiClient.getProductsByUser.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

import coffee.frame.App;
import com.bellaria.api.ApiClient;

class SortConfirmListener implements DialogInterface.OnClickListener {

	final MicroShopSortActivity activity;
	SortConfirmListener(MicroShopSortActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		App app = (App) activity.getApplication();
		// getProductJson is called at click time, so it reflects the activity's state when the
		// user confirms.
		ApiClient.getInstance().getProductsByUser(activity.getProductJson(), app);
	}
}

package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "马上开通": opens the screen where the new shop is filled in.
 */
class OpenShopListener implements DialogInterface.OnClickListener {
	final ShopCenterActivity activity;

	OpenShopListener(ShopCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity.getContext(), ShopToAddActivity.class));
	}
}

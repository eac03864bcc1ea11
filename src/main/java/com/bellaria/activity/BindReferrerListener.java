package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "去绑定" after answer 4001 (no referrer bound): opens the screen where the referrer is set,
 * then closes the dialog.
 */
class BindReferrerListener implements DialogInterface.OnClickListener {
	final GoodsBrowserActivity.GoodsBrowserHandler handler;
	final GoodsBrowserActivity activity;

	BindReferrerListener(GoodsBrowserActivity.GoodsBrowserHandler handler, GoodsBrowserActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getContext(), MemberPeopleInformationSaveActivity.class);
		intent.putExtra("personalFile", 2);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}

package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "去绑定" after answer 4002 (no phone bound): opens the bind phone screen, then closes the
 * dialog.
 */
class BindPhoneListener implements DialogInterface.OnClickListener {
	final GoodsBrowserActivity.GoodsBrowserHandler handler;
	final GoodsBrowserActivity activity;

	BindPhoneListener(GoodsBrowserActivity.GoodsBrowserHandler handler, GoodsBrowserActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getContext(), MemberAccountSecurityBindPhoneActivity.class);
		intent.putExtra("BindOrAlter", 1);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}

package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens account security, where the login password is set, and closes the tip.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DataInsufficientTipActivity activity;

	ConfirmClickListener(DataInsufficientTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, MemberAccountSecurityActivity.class));
		activity.finish();
	}
}

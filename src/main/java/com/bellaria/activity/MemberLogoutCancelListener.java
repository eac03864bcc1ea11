package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * Keeps the user logged in; only closes the dialog.
 */
class MemberLogoutCancelListener implements DialogInterface.OnClickListener {
	final MemberActivity activity;

	MemberLogoutCancelListener(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

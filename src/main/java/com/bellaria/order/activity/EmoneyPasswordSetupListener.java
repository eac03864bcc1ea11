/*
 * Dialog button that cancels its dialog and then opens the e-money password setup screen from
 * BalanceActivity; the dialog holder is stored next to the activity.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberAccountSecurityEmoneyPasswordSetUpActivity;

/** goto setup emoney password */
	class EmoneyPasswordSetupListener implements DialogInterface.OnClickListener {
		final BalanceActivity.DialogHolder dialogHolder;
		final BalanceActivity activity;

	EmoneyPasswordSetupListener(
			BalanceActivity.DialogHolder dialogHolder,
			BalanceActivity activity) {
		this.dialogHolder = dialogHolder;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss() also fires any cancel listener set on the dialog before
		// it closes.
		dialog.cancel();
		Intent intent = new Intent(activity, MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
		activity.startActivity(intent);
	}

}

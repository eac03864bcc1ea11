/*
 * Dialog button handler, built with a BalanceActivity, that closes the clicked dialog and does
 * nothing else.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class BalanceDismissListener implements DialogInterface.OnClickListener {
	final BalanceActivity activity;

	BalanceDismissListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

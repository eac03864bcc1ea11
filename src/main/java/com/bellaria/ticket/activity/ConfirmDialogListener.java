package com.bellaria.ticket.activity;

import android.content.DialogInterface;

/**
 * The same-city warning only asks the user to pick again, so confirming just closes it.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final TicketSearchActivity activity;

	ConfirmDialogListener(TicketSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

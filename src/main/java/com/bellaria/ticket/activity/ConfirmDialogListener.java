package com.bellaria.ticket.activity;

import com.bellaria.user.DismissClickListener;

/**
 * The same-city warning only asks the user to pick again, so confirming just closes it.
 */
class ConfirmDialogListener extends DismissClickListener {

	ConfirmDialogListener(TicketSearchActivity activity) {
	}
}

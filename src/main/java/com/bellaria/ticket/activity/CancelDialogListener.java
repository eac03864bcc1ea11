/*
 * Cancel listener for the search screen's dialog; keeps no state.
 */
package com.bellaria.ticket.activity;

import com.bellaria.user.DismissClickListener;

class CancelDialogListener extends DismissClickListener {

	CancelDialogListener(TicketSearchActivity activity) {
	}
}

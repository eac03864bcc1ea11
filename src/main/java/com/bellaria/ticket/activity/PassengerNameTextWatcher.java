package com.bellaria.ticket.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Drops every character of the passenger name that is neither Chinese nor Latin (see
 * isCnorEn).
 */
class PassengerNameTextWatcher extends SimpleTextWatcher {
	final TicketPassengerAddAndChangeActivity activity;

	PassengerNameTextWatcher(TicketPassengerAddAndChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		for (int i = editable.length() - 1; i >= 0; i = Math.min(i, editable.length()) - 1) {
			if (!activity.isCnorEn(editable.charAt(i))) {
				editable.delete(i, i + 1);
			}
		}
	}
}

package com.bellaria.ticket.activity;

import android.text.Editable;
import android.view.View;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Shows the clear button while there is text; emptying the box also clears the last results.
 */
class CitySearchTextWatcher extends SimpleTextWatcher {
	final TicketCitySearchActivity activity;

	CitySearchTextWatcher(TicketCitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			activity.mSearchClear.setVisibility(View.VISIBLE);
		} else {
			activity.mSearchClear.setVisibility(View.GONE);
			activity.mNothing.setVisibility(View.GONE);
			activity.mList.removeAllViews();
		}
	}
}

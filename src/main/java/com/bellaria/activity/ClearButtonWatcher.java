package com.bellaria.activity;

import android.text.Editable;
import android.view.View;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Shows a field's clear button while the field holds text, as the login screen's focus listener does.
 */
class ClearButtonWatcher extends SimpleTextWatcher {
	final View clear;

	ClearButtonWatcher(View clear) {
		this.clear = clear;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			clear.setVisibility(View.VISIBLE);
		} else {
			clear.setVisibility(View.GONE);
		}
	}
}

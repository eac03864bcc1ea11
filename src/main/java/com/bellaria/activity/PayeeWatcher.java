package com.bellaria.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Keeps white space out of the payee account as it is typed.
 */
class PayeeWatcher extends SimpleTextWatcher {
	final EMoneyActivity activity;

	PayeeWatcher(EMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				s.delete(i, i + 1);
			}
		}
	}
}

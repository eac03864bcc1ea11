package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps white space out of the payee account as it is typed.
 */
class PayeeWatcher implements TextWatcher {
	final EMoneyActivity activity;

	PayeeWatcher(EMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (Character.isWhitespace(s.charAt(i))) {
				s.delete(i, i + 1);
			}
		}
	}
}

/*
 * Trims the EMoneyActivity transfer amount text after each change, but only in the two cases
 * below; any other text is left as typed.
 */
package com.bellaria.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Keeps the transfer amount to at most two decimal places; a leading "." becomes "0.".
 */
class AmountWatcher extends SimpleTextWatcher {
	final EMoneyActivity activity;

	AmountWatcher(EMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf(".");
		if (dot == 0) {
			activity.mAmountText.setText("0" + text);
			activity.mAmountText.setSelection(activity.mAmountText.getText().length());
		} else if (dot > 0 && text.length() - 1 - dot > 2) {
			// Example: "12.3456" has dot 2 and four decimals, so it becomes substring(0, 5) =
			// "12.34", which then passes this check and is not cut again.
			activity.mAmountText.setText(text.substring(0, dot + 3));
			activity.mAmountText.setSelection(activity.mAmountText.getText().length());
		}
	}
}

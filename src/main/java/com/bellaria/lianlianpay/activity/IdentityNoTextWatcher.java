package com.bellaria.lianlianpay.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the identity number field and refreshes the pay button after each change.
 */
class IdentityNoTextWatcher implements TextWatcher {
	final LianLianCertificationBandingActivity activity;

	IdentityNoTextWatcher(LianLianCertificationBandingActivity activity) {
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
		activity.setPayButton();
	}
}

package com.bellaria.lianlianpay.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Watches the real name field and refreshes the pay button after each change.
 */
class RealnameTextWatcher extends SimpleTextWatcher {
	final LianLianCertificationBandingActivity activity;

	RealnameTextWatcher(LianLianCertificationBandingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.setPayButton();
	}
}

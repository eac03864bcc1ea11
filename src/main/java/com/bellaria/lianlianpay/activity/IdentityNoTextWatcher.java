package com.bellaria.lianlianpay.activity;

/**
 * Watches the identity number field and refreshes the pay button after each change, as
 * RealnameTextWatcher does for the real name field.
 */
class IdentityNoTextWatcher extends RealnameTextWatcher {

	IdentityNoTextWatcher(LianLianCertificationBandingActivity activity) {
		super(activity);
	}
}

package com.bellaria.activity;

/**
 * Watches the SMS code field.
 */
class VerificationWatcher extends ClearButtonWatcher {

	VerificationWatcher(MemberLoginActivity activity) {
		super(activity.mCleanVerification);
	}
}

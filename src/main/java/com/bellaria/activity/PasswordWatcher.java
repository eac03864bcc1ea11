package com.bellaria.activity;

/**
 * Watches the password field.
 */
class PasswordWatcher extends ClearButtonWatcher {

	PasswordWatcher(MemberLoginActivity activity) {
		super(activity.mCleanPassword);
	}
}

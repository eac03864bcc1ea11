package com.bellaria.activity;

/**
 * Watches the check code field of the account login.
 */
class CommondCodeWatcher extends ClearButtonWatcher {

	CommondCodeWatcher(MemberLoginActivity activity) {
		super(activity.mCommondCheckCodeClean);
	}
}

package com.bellaria.activity;

/**
 * Watches the user name field.
 */
class UsernameWatcher extends ClearButtonWatcher {

	UsernameWatcher(MemberLoginActivity activity) {
		super(activity.mCleanUserName);
	}
}

package com.bellaria.activity;

/**
 * Watches the phone field.
 */
class PhoneWatcher extends ClearButtonWatcher {

	PhoneWatcher(MemberLoginActivity activity) {
		super(activity.mCleanPhone);
	}
}

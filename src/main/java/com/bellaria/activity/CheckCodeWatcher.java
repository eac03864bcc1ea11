package com.bellaria.activity;

/**
 * Watches the picture check code field.
 */
class CheckCodeWatcher extends ClearButtonWatcher {

	CheckCodeWatcher(MemberLoginActivity activity) {
		super(activity.mCleanCheck);
	}
}

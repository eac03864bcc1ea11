package com.bellaria.activity;

/**
 * Checks that the repeated password matches the new one while it is typed and shows the result in mErrorInfo.
 */
class PasswordAgainWatcher extends PasswordNewWatcher {

	PasswordAgainWatcher(MemberEditAcitivity activity) {
		super(activity);
	}

	@Override
	String validate() {
		return activity.validationPasswordAfterType();
	}
}

package com.bellaria.activity;

import com.bellaria.user.DismissClickListener;

/**
 * Keeps the user logged in; only closes the dialog.
 */
class MemberLogoutCancelListener extends DismissClickListener {

	MemberLogoutCancelListener(MemberActivity activity) {
	}
}

package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;

/**
 * Logs out as the settings screen does (LogoutDialogListener), then shows the logged-out page.
 */
class MemberLogoutConfirmListener implements DialogInterface.OnClickListener {
	final MemberActivity activity;

	MemberLogoutConfirmListener(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginManager.getInstance().setLoginState(false, activity);
		// The userId is read before the saved user info is cleared.
		AliasTagManager.removeAlias(activity.getContext(), UserPrefs.getUserInfo(activity.getContext()).getUserId());
		UserPrefs.saveUserInfoJson(activity.getContext(), "");
		AliasTagManager.clearTags(activity.getContext());
		activity.updateUserInfo(null);
	}
}

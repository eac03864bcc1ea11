/*
 * Logs the member out on a dialog click: it clears the login state, the push alias and tags, and
 * the saved user info, then finishes the activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final MemberSetUpActivity activity;

    LogoutDialogListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //退出登录
        LoginManager.getInstance().setLoginState(false, activity);
        // The user id is read here, before the next line empties the saved user info, so the alias
        // that gets removed still belongs to the logged-in member.
        AliasTagManager.removeAlias(activity.getContext(), UserPrefs.getUserInfo(activity.getContext()).getUserId());
        UserPrefs.saveUserInfoJson(activity.getContext(), "");
        AliasTagManager.clearTags(activity.getContext());
        activity.getContext().finish();

    }
}

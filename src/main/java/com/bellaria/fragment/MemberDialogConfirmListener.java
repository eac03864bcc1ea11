/*
 * Dialog button handler that dismisses the dialog, then switches the main activity to tab index 2.
 * The cast requires the fragment's context to be a MainActivityGroup.
 */
package com.bellaria.fragment;

import android.content.DialogInterface;

import com.bellaria.activity.MainActivityGroup;

class MemberDialogConfirmListener implements DialogInterface.OnClickListener {
    MemberDialogConfirmListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

    final MemberFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((MainActivityGroup) fragment.getThisContext()).setTabBar(2);
    }
}

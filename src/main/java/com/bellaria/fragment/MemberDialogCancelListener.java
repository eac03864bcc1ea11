/*
 * Dialog button handler that only dismisses the dialog, whichever button index it receives.
 */
package com.bellaria.fragment;

import android.content.DialogInterface;

class MemberDialogCancelListener implements DialogInterface.OnClickListener {
    MemberDialogCancelListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

    final MemberFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Closes the dialog whose button was clicked and takes no other action.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class RegDismissDialogListener implements DialogInterface.OnClickListener {

    final MemberRegActivity activity;

    RegDismissDialogListener(MemberRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

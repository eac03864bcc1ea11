/*
 * Closes the clicked dialog on MemberSetUpActivity and takes no other action.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SetupDismissDialogListener implements DialogInterface.OnClickListener {

    final MemberSetUpActivity activity;

    SetupDismissDialogListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Closes the clicked dialog on MemberRegVerificationActivity and takes no other action.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class VerifyDismissDialogListener implements DialogInterface.OnClickListener {

    final MemberRegVerificationActivity activity;

    VerifyDismissDialogListener(MemberRegVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

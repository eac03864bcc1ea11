/*
 * Gives MemberSetUpActivity a dialog click listener whose onClick performs no action.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SetupEmptyDialogListener implements DialogInterface.OnClickListener {

    final MemberSetUpActivity activity;

    SetupEmptyDialogListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // keep empty
    }
}

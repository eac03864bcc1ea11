/*
 * Dialog button handler on the account security page whose only action is dismissing the dialog
 * that owns the clicked button.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class MemberSecurityDismissListener implements DialogInterface.OnClickListener {
    final MemberAccountSecurityActivity owner;

    MemberSecurityDismissListener(MemberAccountSecurityActivity memberaccountsecurityactivity) {
		super();
		owner = memberaccountsecurityactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

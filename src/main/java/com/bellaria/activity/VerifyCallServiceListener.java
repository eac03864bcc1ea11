/*
 * Starts a call to the fixed service number from MemberRegVerificationActivity when the dialog
 * button is clicked.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VerifyCallServiceListener implements DialogInterface.OnClickListener {

    final MemberRegVerificationActivity activity;

    VerifyCallServiceListener(MemberRegVerificationActivity activity) {
        this.activity = activity;
    }

    /**
     * ACTION_CALL dials at once instead of only filling in the system dialer, and Android requires
     * the CALL_PHONE permission for it.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 跳转到电话界面
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:4000000000"));
        // 开启系统拨号器
        activity.startActivity(intent);
    }
}

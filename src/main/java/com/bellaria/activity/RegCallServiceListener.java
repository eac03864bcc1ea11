/*
 * Starts a call to the fixed service number when the dialog button is clicked.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RegCallServiceListener implements DialogInterface.OnClickListener {

    final MemberRegActivity activity;

    RegCallServiceListener(MemberRegActivity activity) {
        this.activity = activity;
    }

    /**
     * ACTION_CALL places the call directly instead of only filling in the dialer, and Android
     * requires the CALL_PHONE permission for it.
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

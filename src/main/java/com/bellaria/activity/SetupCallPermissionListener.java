/*
 * Places a call to the fixed service number from MemberSetUpActivity when the dialog button is
 * clicked, but only while the call-phone permission is held. Otherwise it asks the member to turn
 * that permission on.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bellaria.util.PermissionChecker;

class SetupCallPermissionListener implements DialogInterface.OnClickListener {

    final MemberSetUpActivity activity;

    SetupCallPermissionListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(
                activity.getContext(),
                PermissionChecker.PERMISSION_CALL_PHONE);
        // Testing against PERMISSION_DENIED means only PERMISSION_GRANTED, the other value
        // checkSelfPermission returns, reaches the ACTION_CALL branch.
        if (checkSelfPermission != PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:4000000000"));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getContext(), "请打开电话权限", Toast.LENGTH_SHORT).show();
        }
    }
}

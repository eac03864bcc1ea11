/*
 * Handles message 2271 for MemberRegActivity. When isRetOK accepts msg.obj, it opens
 * MemberRegVerificationActivity with the trimmed phone number as phoneNO and finishes the current
 * screen. Otherwise it shows the reply's msg field through showErrorMsg, and other message codes
 * are ignored.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RegStepHandler extends Handler {

    final MemberRegActivity activity;

    RegStepHandler(MemberRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2271:
                if (activity.isRetOK(msg.obj)) {
                    Intent intent = new Intent(activity.getContext(), MemberRegVerificationActivity.class);
                    intent.putExtra("phoneNO", activity.mUserPhone.getText().toString().trim());
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            default:
                break;
        }
    }
}

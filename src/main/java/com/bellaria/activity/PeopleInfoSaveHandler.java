/*
 * Handles message 925, which carries the save result for MemberPeopleInformationSaveActivity in
 * msg.obj. An accepted result finishes the activity. A rejected result toasts its msg field, or a
 * generic retry text when that field is empty. A null or empty result toasts a network hint, and
 * other message codes are ignored.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.UrlHelper;
import com.util.framework.ToastUtil;

class PeopleInfoSaveHandler extends Handler {

    final MemberPeopleInformationSaveActivity activity;

    PeopleInfoSaveHandler(MemberPeopleInformationSaveActivity activity, Callback callback) {
        // Because a Callback is passed in, Android's Handler gives that callback the first look at
        // each message. handleMessage here runs only when the callback is null or returns false.
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 925:
                if (msg.obj != null && !msg.obj.equals("")) {

                    if (activity.isRetOK(msg.obj)) {
                        activity.finish();
                    } else {
                        String msgBody = "" + msg.obj;
                        String cont = JsonUtils.getJsonField(msgBody, "msg");
                        if (!UrlHelper.isNullOrEmpty(cont)) {
                            ToastUtil.show(cont);
                        } else {
                            ToastUtil.show("操作失败，请稍后重试");
                        }
                    }
                } else {
                    Toast.makeText(activity.getContext(),
                            "获取数据失败，请检查网络",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}

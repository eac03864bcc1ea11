/*
 * Handles the result of a consultation submit. For message 131, the obj text is read for its ret
 * and msg fields and shown in a toast, and the screen closes only when ret is "1000".
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.util.framework.KeyboardUtil;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;

class GoodsConsultHandler extends Handler {
    
    final GoodsConsultActivity activity;
    
    GoodsConsultHandler(GoodsConsultActivity activity, Callback callback) {
        // When a Handler.Callback is passed to super, a message reaches handleMessage only if that
        // callback does not return true for it.
        super(callback);
        this.activity = activity;
    }
    
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 咨询提交结果
        case 131:
            KeyboardUtil.hideKeyboard(activity.getContext());
            // Prefixing "" turns a null obj or a missing field into the text "null". That matches
            // no status, so it falls through to the generic failure toast.
            String status = "" + JsonParser2.getValue("" + msg.obj, "ret");
            String msgRet = "" + JsonParser2.getValue("" + msg.obj, "msg");
            if (status.equals("1000")) {
                ToastUtil.show("咨询提交成功：" + msgRet);
                activity.finish();
            } else if (status.equals("1001")) {
                ToastUtil.show("咨询提交失败：" + msgRet);
            } else if (status.equals("1004")) {
                ToastUtil.show("咨询提交重复：" + msgRet);
            } else {
                ToastUtil.show("操作失败，请稍后重试");
            }
            break;
        default:
            break;
        }
    }

}

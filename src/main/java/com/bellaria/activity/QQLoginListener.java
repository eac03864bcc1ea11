/*
 * Receives the outcome of QQ authorization for MemberLoginActivity. A completed authorization
 * passes its JSON response to initLoginID. Cancel and error both make mLoginQQ clickable again,
 * and only cancel also shows a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录监听器
 */
class QQLoginListener implements IUiListener{

    final MemberLoginActivity activity;

    QQLoginListener(MemberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // cancel 可重新点击
        this.activity.mLoginQQ.setClickable(true);
        Toast.makeText(activity.getContext(), "QQ已取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        // 授权成功后处理登录信息
        activity.initLoginID((JSONObject) response);
    }

    @Override
    public void onError(UiError e) {
        // 可重新点击
        this.activity.mLoginQQ.setClickable(true);
    }
}

/*
 * Handles the server's reply to a QQ login for MemberLoginActivity. Every outcome first makes
 * mLoginQQ clickable again. An accepted reply goes to initUserInfo. A reply whose ret is 5001
 * opens ThirdPartLoginBindAccountActivity with the QQ profile and finishes the login screen. Other
 * rejected replies show their msg field, and missing bodies or failed calls show a network toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.QQLoginBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/**
 * QQ登录响应回调
 */
class QQLoginCallback implements retrofit2.Callback<ResponseBody> {

    final MemberLoginActivity activity;

    QQLoginCallback(MemberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        // 可重新点击
        this.activity.mLoginQQ.setClickable(true);

        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                activity.initUserInfo(result);
            } else {
                // 登录失败，5001 要求绑定账号
                Object retObj = JsonParser2.getValue(result, "ret");
                // toString lets an integer 5001 match the string "5001" below. A null ret stays
                // null and falls through to the error branch.
                String ret = retObj != null ? retObj.toString() : null;
                if (!activity.isEmpty(result) && "5001".equals(ret)) {
                    QQLoginBean qqLoginBean = JsonParser2.parseObject(result, QQLoginBean.class);
                    Intent intent = new Intent(activity.getContext(), ThirdPartLoginBindAccountActivity.class);
                    intent.putExtra("nickName", qqLoginBean.getNickName());
                    intent.putExtra("headImg", qqLoginBean.getImgUrl());
                    intent.putExtra("setPwdOrPhone ", qqLoginBean.getSetPwdOrPhone());
                    intent.putExtra("openOrUnionId", qqLoginBean.getOpenId());
                    // fromWX is false here and openOrUnionId carries the QQ openId, whereas the
                    // WeChat callback sends true with a unionId.
                    intent.putExtra("fromWX", false);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.showErrorMsg(result, "msg");
                }
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> httpCall, Throwable throwable) {
        // 可重新点击
        this.activity.mLoginQQ.setClickable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the server's reply to a WeChat login for MemberLoginActivity. Each outcome first makes
 * mLoginWeixin clickable again. An accepted reply goes to initUserInfo. A reply with ret 5001
 * opens ThirdPartLoginBindAccountActivity with the WeChat profile and finishes the login screen.
 * Other rejections show their msg field, and missing bodies or failed calls show a network toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.WXLoginBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/**
 * 微信登录响应回调
 */
class WeixinLoginCallback implements retrofit2.Callback<ResponseBody> {

    final MemberLoginActivity activity;

    WeixinLoginCallback(MemberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        // 可重新点击
        this.activity.mLoginWeixin.setClickable(true);

        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                activity.initUserInfo(result);
            } else {
                // 登录失败，5001 要求绑定账号
                String ret = null;
                Object ret_obj = JsonParser2.getValue(result, "ret");
                // ret stays null when getValue returns null, and toString lets an integer 5001
                // match the string "5001" below.
                if (ret_obj != null) ret = ret_obj.toString();
                if (!activity.isEmpty(result) && "5001".equals(ret)) {
                    WXLoginBean wxLoginBean = JsonParser2.parseObject(result, WXLoginBean.class);
                    Intent intent = new Intent(activity.getContext(), ThirdPartLoginBindAccountActivity.class);
                    intent.putExtra("nickName", wxLoginBean.getNickName());
                    intent.putExtra("headImg", wxLoginBean.getImgUrl());
                    intent.putExtra("setPwdOrPhone ", wxLoginBean.getSetPwdOrPhone());
                    // openOrUnionId is the unionId of the nested WeChat user, and fromWX is true.
                    // The QQ callback instead sends its openId with false.
                    intent.putExtra("openOrUnionId", wxLoginBean.getWxUser().getUnionId());
                    intent.putExtra("fromWX", true);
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
        this.activity.mLoginWeixin.setClickable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

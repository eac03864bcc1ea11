/*
 * Handles the reply to sending a login SMS code from MemberLoginActivity. mLoginSendSMSCode
 * becomes clickable again first. An accepted reply passes that same view to submitForCode and
 * confirms with a toast. Rejections, empty bodies and failed calls each call
 * verifyUtil.requestVerify with the activity and its clcikViews, then report the error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

class SendSmsCodeCallback implements retrofit2.Callback<ResponseBody> {

    final MemberLoginActivity activity;

    SendSmsCodeCallback(MemberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        // 可重新点击
        this.activity.mLoginSendSMSCode.setClickable(true);

        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                activity.submitForCode(activity.mLoginSendSMSCode);
                com.util.framework.ToastUtil.show("验证码已经发送您绑定的手机");
            } else {
                activity.verifyUtil.requestVerify(
                        activity,
                        activity,
                        activity.clcikViews);

                // Unlike the other error paths, this one leaves picking and showing the message to
                // the activity's showErrorMsg, using the msg key.
                activity.showErrorMsg(result, "msg");
            }
        } else {
            activity.verifyUtil.requestVerify(
                    activity,
                    activity,
                    activity.clcikViews);
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> httpCall, Throwable throwable) {
        // 可重新点击
        this.activity.mLoginSendSMSCode.setClickable(true);

        activity.verifyUtil.requestVerify(
                activity,
                activity,
                activity.clcikViews);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

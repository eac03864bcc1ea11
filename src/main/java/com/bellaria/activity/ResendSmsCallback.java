/*
 * Handles the reply to a request to resend the SMS code on MemberRegVerificationActivity. mResend
 * is enabled again on every outcome. An accepted reply restarts the resend flow through resendSMS
 * and confirms with a toast. Every other outcome calls verifyUtil.requestVerify with the activity
 * and its clcikViews and then shows an error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;

import okhttp3.ResponseBody;

class ResendSmsCallback implements retrofit2.Callback<ResponseBody> {

    final MemberRegVerificationActivity activity;

    ResendSmsCallback(MemberRegVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        // 可重新点击
        activity.mResend.setEnabled(true);
        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                activity.resendSMS();
                ToastUtil.show("验证码已经发送您绑定的手机");
            } else {
                // Code 1006 gets its own long toast about a wrong check code instead of the
                // server's msg text, and both branches still call requestVerify.
                String code = JsonUtils.getJsonField(result, "ret");
                if ("1006".equals(code)) {
                    Toast.makeText(activity.getContext(), "校验码填写错误", Toast.LENGTH_LONG).show();
                    activity.verifyUtil.requestVerify(
                            activity,
                            activity,
                            activity.clcikViews);
                } else {
                    activity.verifyUtil.requestVerify(
                            activity,
                            activity,
                            activity.clcikViews);
                    // An empty msg falls back to a generic unknown-error text, so the toast never
                    // shows blank.
                    String msg = JsonUtils.getJsonField(result, "msg");
                    if (activity.isEmpty(msg)) {
                        msg = "未知错误";
                    }
                    Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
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
        activity.mResend.setEnabled(true);
        // The failure path does the same as the empty-body path, so a dropped connection and a
        // reply with no body look the same to the member.
        activity.verifyUtil.requestVerify(
                activity,
                activity,
                activity.clcikViews);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

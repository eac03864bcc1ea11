/*
 * Handles the reply when a verification code is sent again after a retry on
 * MemberValidateActivity. mValidateTime is made clickable again first, whatever the outcome. A
 * reply that isRetOK accepts calls submitForCode and shows a confirmation toast. ret 1006 shows a
 * long wrong-code toast, and every other reply, an empty body or a transport failure calls
 * verifyUtil.requestVerify and toasts an error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;

class SendCodeRetryCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MemberValidateActivity activity;

    SendCodeRetryCallback(MemberValidateActivity memberValidateActivity)
    {
        activity = memberValidateActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        activity.mValidateTime.setClickable(true);
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                activity.submitForCode();
                ToastUtil.show("验证码已经发送您绑定的手机");
            }
            else if ("1006".equals(JsonUtils.getJsonField(resStr, "ret")))
            {
                Toast.makeText(activity.getContext(), "校验码填写错误", Toast.LENGTH_LONG).show();

                // A wrong check code also asks for verification again, so the user can try once
                // more.
                activity.verifyUtil.requestVerify(activity, activity,
                        activity.clcikViews);

            }
            else
            {
                activity.verifyUtil.requestVerify(activity, activity,
                        activity.clcikViews);

                // If the msg field is empty, the toast uses the fixed unknown-error text instead.
                String error_msg = JsonUtils.getJsonField(resStr, "msg");
                error_msg = activity.isEmpty(error_msg) ? "未知错误" : error_msg;
                Toast.makeText(activity.getContext(), error_msg, Toast.LENGTH_SHORT).show();

            }
        }
        else
        {
            activity.verifyUtil.requestVerify(activity, activity,
                    activity.clcikViews);

            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.mValidateTime.setClickable(true);
        activity.verifyUtil.requestVerify(activity, activity,
                activity.clcikViews);

        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

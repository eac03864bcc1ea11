/*
 * Completes a MemberValidateActivity request whose success simply finishes the screen. mButton is
 * re-enabled first on every reply, so a failed attempt can be retried. Every path that is not a
 * success calls verifyUtil.requestVerify on the activity's clickable views, then toasts either the
 * reply's msg or a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class FinishOnResultCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MemberValidateActivity activity;

    FinishOnResultCallback(MemberValidateActivity memberValidateActivity)
    {
        activity = memberValidateActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        activity.mButton.setEnabled(true);
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                activity.finish();
            }
            else
            {
                activity.verifyUtil.requestVerify(activity, activity,
                        activity.clcikViews);

                // When the msg field is empty, the fixed unknown-error text is used, so an empty
                // message is not toasted as it is.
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
        // Failures re-enable the button here, because this path skips onResponse's first line.
        activity.mButton.setEnabled(true);
        activity.verifyUtil.requestVerify(activity, activity,
                activity.clcikViews);

        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

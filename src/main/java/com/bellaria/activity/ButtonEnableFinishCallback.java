/*
 * Ends a MemberValidateActivity submission: on success the activity finishes, and otherwise the
 * user gets a new verification step and a toast. Every path re-enables mButton. Every path that is
 * not a success calls verifyUtil.requestVerify with the activity's clickable views, so the user
 * can try again.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class ButtonEnableFinishCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MemberValidateActivity activity;

    ButtonEnableFinishCallback(MemberValidateActivity memberValidateActivity)
    {
        activity = memberValidateActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            // Re-enabled before the ret check, so both the success branch and the error branch
            // leave the button usable.
            activity.mButton.setEnabled(true);
            if (activity.isRetOK(resStr))
            {
                activity.finish();
            }
            else
            {
                // Asks for verification again before showing the error, the same as the no-body
                // and failure paths below.
                activity.verifyUtil.requestVerify(activity, activity,
                        activity.clcikViews);

                String error_msg = JsonUtils.getJsonField(resStr, "msg");
                error_msg = activity.isEmpty(error_msg) ? "未知错误" : error_msg;
                Toast.makeText(activity.getContext(), error_msg, Toast.LENGTH_SHORT).show();

            }
        }
        else
        {
            activity.mButton.setEnabled(true);
            activity.verifyUtil.requestVerify(activity, activity,
                    activity.clcikViews);

            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.mButton.setEnabled(true);
        activity.verifyUtil.requestVerify(activity, activity,
                activity.clcikViews);

        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

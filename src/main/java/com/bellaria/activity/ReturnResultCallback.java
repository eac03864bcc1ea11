/*
 * Completes a MemberValidateActivity request whose success returns the reply's r field to the
 * calling screen as an extra named r, with RESULT_OK, then finishes. mButton is re-enabled first
 * on every reply. Paths that are not a success call verifyUtil.requestVerify with the clickable
 * views and toast the reply's msg or a network error.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class ReturnResultCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MemberValidateActivity activity;

    ReturnResultCallback(MemberValidateActivity memberValidateActivity)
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
                String r = JsonUtils.getJsonField(resStr, "r");
                Intent intent = new Intent();
                intent.putExtra("r", r);
                // setResult must come before finish, so that the caller's onActivityResult sees
                // RESULT_OK and the r extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            else
            {
                // Verification is requested again so the user can retry after a rejected reply.
                activity.verifyUtil.requestVerify(activity, activity,
                        activity.clcikViews);

                // An empty msg is replaced with the fixed unknown-error text before the toast.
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
        activity.mButton.setEnabled(true);
        activity.verifyUtil.requestVerify(activity, activity,
                activity.clcikViews);

        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

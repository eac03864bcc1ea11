/*
 * Refreshes the stored user profile from a reply requested by OrderActivity. On success, the
 * userInfo object is read from the reply. When it is present, it is saved through UserPrefs, its
 * user id is passed to AliasTagManager.addAlias2, and the user's tags are reset. Errors only show
 * a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

class UserInfoCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final OrderActivity activity;

    UserInfoCallback(OrderActivity orderActivity)
    {
        activity = orderActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                UserInfoBean userInfo = JsonParser2.parseObject(resStr, "userInfo", UserInfoBean.class);
                // A reply without a userInfo object leaves the stored data, alias and tags as they
                // were.
                if (userInfo != null)
                {
                    UserPrefs.saveUserInfo(activity.getContext(), userInfo);
                    AliasTagManager.addAlias2(activity.getContext(), userInfo.getUserId());
                    AliasTagManager.resetUserTags(activity.getContext(), userInfo);
                }

            }
            else
            {
                // String.valueOf turns a null msg into the text null, which the next line treats
                // like an empty message and replaces with the unknown-error text.
                String error_msg = String.valueOf(JsonParser2.getValue(resStr, "msg"));
                error_msg = (activity.isEmpty(error_msg) || "null".equals(error_msg)) ? "未知错误" : error_msg;
                Toast.makeText(activity.getContext(), error_msg, Toast.LENGTH_LONG).show();

            }
        }
        else
        {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}

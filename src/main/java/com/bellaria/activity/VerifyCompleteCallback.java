/*
 * Completes SMS-code verification on MemberRegVerificationActivity by handling the server reply,
 * and mComplete is made clickable again on every outcome. When an accepted reply carries userInfo,
 * the member is saved, marked logged in, signed in through LoginManager and given push alias and
 * tags, and the login error count is reset. The screen then closes. Rejections, empty bodies and
 * failed calls call verifyUtil.requestVerify and show an error toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.util.AliasTagManager;
import com.bellaria.util.AppPreferences;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class VerifyCompleteCallback implements retrofit2.Callback<ResponseBody> {

    final MemberRegVerificationActivity activity;

    VerifyCompleteCallback(MemberRegVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        // 可重新点击
        activity.mComplete.setClickable(true);
        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                // Only the nested userInfo object is parsed. When the parse yields null, none of
                // the login steps below run.
                UserInfoBean userInfoBean = JsonParser2.parseObject(result, "userInfo", UserInfoBean.class);
                if (userInfoBean != null) {
                    UserPrefs.saveUserInfo(activity.getContext(), userInfoBean);
                    LoginManager.getInstance().setLoginState(true, activity);
                    LoginManager.getInstance().login(userInfoBean.getUserName(), "", activity);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                    AliasTagManager.addAlias2(activity.getContext(), userInfoBean.getUserId());
                    AliasTagManager.resetUserTags(activity.getContext(), userInfoBean);
                    //清除登录错误次数
                    AppPreferences.setLoginErrorTime(activity.getContext(), 0);
                }
                // The null check is repeated so that a reply without userInfo skips the tip
                // screen. For setPwdOrPhone "0" or null the tip opens, and only "1" skips it.
                if (userInfoBean != null && !"1".equals(userInfoBean.getSetPwdOrPhone())) {
                    Intent intent = new Intent();
                    intent.setClass(activity.getContext(), DataInsufficientTipActivity.class);
                    activity.startActivity(intent);
                }
                // finish runs for every accepted reply, even one without userInfo, so in that case
                // the screen closes without logging the member in.
                activity.finish();
            } else {
                activity.verifyUtil.requestVerify(
                        activity,
                        activity,
                        activity.clcikViews);
                String msg = JsonUtils.getJsonField(result, "msg");
                if (activity.isEmpty(msg)) {
                    msg = "未知错误";
                }
                Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT).show();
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
        activity.mComplete.setClickable(true);
        activity.verifyUtil.requestVerify(
                activity,
                activity,
                activity.clcikViews);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

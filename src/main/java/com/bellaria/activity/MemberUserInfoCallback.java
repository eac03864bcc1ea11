/*
 * Handles the user-info reply for the account security page. On an OK reply, it parses the
 * userInfo object into the owner's userbean, saves it through UserPrefs and refreshes the page
 * with initData. A non-OK reply toasts the server msg, and a missing body or a failed call toasts
 * a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class MemberUserInfoCallback implements Callback<ResponseBody> {
	
	final MemberAccountSecurityActivity owner;

    MemberUserInfoCallback(MemberAccountSecurityActivity memberaccountsecurityactivity) {
		super();
		owner = memberaccountsecurityactivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> httpcall, Throwable throwable) {
    	Toast.makeText(owner.getContext(), "网络异常", 0).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> httpcall, Response<ResponseBody> httpresponse) {
        if (httpresponse.body() != null) {String string = ResponseParser.getBodyString(httpresponse);
            if (owner.isRetOK(string)) {
                owner.userbean = JsonParser2.parseObject(string.toString(), "userInfo", UserInfoBean.class);
                // A null bean skips both saving and refreshing, and shows no toast.
                if (owner.userbean != null) {
                    UserPrefs.saveUserInfo(owner.getContext(), owner.userbean);
                    owner.initData();
                }
            } else {
                // String.valueOf turns a null msg into the text "null", so that text is checked
                // along with an empty msg.
                String msg = String.valueOf(JsonParser2.getValue(string, "msg"));
                if (owner.isEmpty(msg) || "null".equals(msg)){
                    msg = "未知错误";
                }
                Toast.makeText(owner.getContext(), msg, 1).show();
            }
        } else {
        	Toast.makeText(owner.getContext(), "网络异常", 0).show();
        }
    }
}

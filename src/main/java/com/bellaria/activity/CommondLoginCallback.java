/*
 * Retrofit callback for a login request that re-enables the submit button and hands an accepted
 * body to initUserInfo. On a server rejection it re-requests verification, raises the stored login
 * error count and shows the body's msg. A null body or a thrown failure re-requests verification
 * and shows a network-error toast instead.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.AppPreferences;
import com.bellaria.util.ResponseParser;

class CommondLoginCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
	final MemberLoginActivity activity;
	
	CommondLoginCallback(MemberLoginActivity paramMemberLoginActivity)
	{
		this.activity = paramMemberLoginActivity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> httpcall, retrofit2.Response<okhttp3.ResponseBody> content)
	{
		// Re-enabled before any branch, so every outcome lets the user submit again.
		this.activity.mSubmit.setEnabled(true);
		if (content.body() != null)
		{
			// The body is read once into a string that serves both the isRetOK check and
			// showErrorMsg.
			String content22 = ResponseParser.bodyString(content);
			if (activity.isRetOK(content22))
			{
				activity.initUserInfo(content22);
			}
			else
			{
				// Only a server rejection raises the stored error count, e.g. 2 becomes 3. A null
				// body() and a thrown failure leave it unchanged.
				activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
				// count the failed login attempt
				int i = AppPreferences.getLoginErrorTime(activity.getContext()) + 1;
				AppPreferences.setLoginErrorTime(activity.getContext(), i);
				activity.showErrorMsg(content22, "msg");
			}
		}
		else
		{
			activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
			Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
		}
	}
	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> httpcall, Throwable content)
	{
		this.activity.mSubmit.setEnabled(true);
		activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
}

/*
 * Retrofit callback for the forget-password step that moves on to MemberForgetPasswordLastActivity
 * when the server accepts. Success parses the body into forgetPasswordBean, passes its userName as
 * an extra and finishes this screen. A rejection re-requests verification and toasts the body's
 * msg. A null body or a failure toasts a network error.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.ForgetPasswordBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class ForgetPasswordSubmitCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{	
	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordSubmitCallback(MemberForgetPasswordNextActivity paramMemberForgetPasswordNextActivity)
	{
		this.activity = paramMemberForgetPasswordNextActivity;
	}
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> httpcall, retrofit2.Response<okhttp3.ResponseBody> content)
	{
		// Made clickable again first, so every outcome allows another submit.
		activity.mSubmit.setClickable(true);
		if (content.body() != null)
		{
			String content22 = ResponseParser.bodyString(content);
			if (activity.isRetOK(content22))
			{			
				activity.forgetPasswordBean = JsonUtils.fromJson2(content22, ForgetPasswordBean.class);
				Intent intent = new Intent();
				intent.putExtra("userName", activity.forgetPasswordBean.getUserName());
				intent.setClass(activity.getContext(), MemberForgetPasswordLastActivity.class);
				activity.startActivity(intent);
				// Finishing here keeps this step off the back stack once the next screen has
				// opened.
				activity.finish();
				return;
			}			
			else
			{
				activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
				String str = JsonUtils.getJsonField(content22, "msg");
				String content4 = str;
				// An empty msg falls back to a generic unknown-error text.
				if (activity.isEmpty(str))
					content4 = "未知错误";
				Toast.makeText(activity.getContext(), content4, 0).show();
				return;
			}
						
		}
		// This is reached only when body() is null, because both branches above return.
		activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> httpcall, Throwable content)
	{
		activity.mSubmit.setClickable(true);
		activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
}

/*
 * Retrofit callback for the SMS-code request that makes the code button clickable again and reacts
 * to the server's answer. Acceptance calls submitForCode with that button and shows a sent toast.
 * A rejection re-requests verification; for ret "1006" it shows a long fixed toast, and otherwise
 * it shows the body's msg or a generic fallback. A null body or a failure re-requests verification
 * and toasts a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;

class SmsCodeCallback implements retrofit2.Callback<okhttp3.ResponseBody>{

	final MemberForgetPasswordNextActivity activity;
	
	SmsCodeCallback(MemberForgetPasswordNextActivity paramMemberForgetPasswordNextActivity)
	{
		this.activity = paramMemberForgetPasswordNextActivity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> httpcall, retrofit2.Response<okhttp3.ResponseBody> content)
	{
		activity.mSmSCode.setClickable(true);
		if (content.body() != null)
		{
			String content22 = ResponseParser.bodyString(content);
			if (activity.isRetOK(content22))
			{
				activity.submitForCode(activity.mSmSCode);
				ToastUtil.show("验证码已经发送您绑定的手机");
			}
			else
			{
				String field1 = JsonUtils.getJsonField(content22, "ret");
				// Comparing from the literal means a null ret goes to the msg branch instead of
				// throwing.
				if ("1006".equals(field1))
				{
					activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
					// Toast length 1 is LENGTH_LONG, unlike the short toasts used elsewhere.
					Toast.makeText(this.activity.getContext(), "校验码填写错误", 1).show();
				}
				else
				{
					activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
					String field2 = JsonUtils.getJsonField(content22, "msg");
					String str = field2;
					if (activity.isEmpty(field2))
						str = "未知错误";
					Toast.makeText(this.activity.getContext(), str, 0).show();
				}	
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
		activity.mSmSCode.setClickable(true);
		activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
		Toast.makeText(this.activity.getContext(), "网络异常", 0).show();
	}
}

/*
 * Turns the member message list reply into a MemberMessageListBean for
 * MemberMessageActivity.initViewData, or into a toast when the call fails.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.microshop.bean.MemberMessageListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class MemberMessageCallback implements Callback<ResponseBody> {

	final MemberMessageActivity activity;
	MemberMessageCallback(MemberMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String jsonStr = ResponseParser.readString(response);
			// The bean is parsed only after isRetOK accepts the reply text; a rejected reply is
			// read just for its msg field.
			if (activity.isRetOK(jsonStr)) {
				MemberMessageListBean bean = JsonUtils.fromJson2(jsonStr, MemberMessageListBean.class);
				activity.initViewData(bean);
			} else {
				// String.valueOf yields "null" for a missing msg, so both that text and an empty
				// value fall back to a generic error message.
				String msg = String.valueOf(JsonParser2.getValue(jsonStr, "msg"));
				if(activity.isEmpty(msg)||"null".equals(msg)){
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
			}
		}else {
			// A reply with no body and a failed call show the same short network toast, while
			// server messages use LENGTH_LONG.
			Toast.makeText(activity.getContext(),"网络异常",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(),"网络异常",Toast.LENGTH_SHORT).show();
	}
}

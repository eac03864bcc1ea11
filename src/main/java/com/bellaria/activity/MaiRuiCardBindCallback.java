/*
 * Handles the reply to the card binding request. An OK reply closes the page and shows a success
 * toast. Every other outcome keeps the page open, requests verification again and toasts the
 * server msg, 未知错误, or a network error. Clicks are re-enabled on every path.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class MaiRuiCardBindCallback implements Callback<ResponseBody> {
	
	final MaiRuiCardBindActivity owner;
	
	MaiRuiCardBindCallback(MaiRuiCardBindActivity maichuicardbindactivity) {
		super();
		owner = maichuicardbindactivity;
	}

	@Override
	public void onResponse(Call<ResponseBody> httpcall, Response<ResponseBody> httpresponse) {
		owner.clickAble(true);
		if (httpresponse.body() != null) {
			String string = ResponseParser.getBodyString(httpresponse);
			if (owner.isRetOK(string)) {
				owner.finish();
				Toast.makeText(owner.getContext(), "绑定成功", 0).show();
			} else {
				// Verification is renewed only on paths where the page stays open, unlike the
				// balance callback, which renews it on every reply.
				owner.verifyUtil.requestVerify(owner, owner, owner.clcikViews);
                String msg = JsonUtils.getJsonField(string, "msg");
                if (owner.isEmpty(msg))
                    msg = "未知错误";
                Toast.makeText(owner.getContext(), msg, 0).show();
            }
		}else {
			owner.verifyUtil.requestVerify(owner, owner, owner.clcikViews);
            Toast.makeText(owner.getContext(), "网络异常", 0).show();
        }
		
	}

	@Override
	public void onFailure(Call<ResponseBody> httpcall, Throwable throwable) {
		owner.clickAble(true);
		owner.verifyUtil.requestVerify(owner, owner, owner.clcikViews);
		Toast.makeText(owner.getContext(), "网络异常", 0).show();
	}

}

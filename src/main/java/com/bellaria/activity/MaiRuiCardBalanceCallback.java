/*
 * Handles the reply to the card balance lookup on the card binding page. Whatever the outcome, it
 * first re-enables clicks and requests verification again through verifyUtil. An OK reply shows
 * the face value taken from mairuicardTotalMoney. A non-OK reply toasts the server msg, or 未知错误
 * when msg is empty. A missing body or a failed call toasts a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class MaiRuiCardBalanceCallback implements Callback<ResponseBody> {
	
	final MaiRuiCardBindActivity owner;
	
	MaiRuiCardBalanceCallback(MaiRuiCardBindActivity maichuicardbindactivity) {
		super();
		owner = maichuicardbindactivity;
	}

	@Override
	public void onResponse(Call<ResponseBody> httpcall, Response<ResponseBody> httpresponse) {
		owner.clickAble(true);
    	// This runs before the body is examined, so verification is renewed after a successful
    	// lookup as well as after a failed one.
    	owner.verifyUtil.requestVerify(owner, owner, owner.clcikViews);
		if (httpresponse.body() != null) {
			String string = ResponseParser.getBodyString(httpresponse);
			if (owner.isRetOK(string)) {
				String amount=JsonUtils.getJsonField(string, "mairuicardTotalMoney");
				String date=JsonUtils.getJsonField(string, "mairuicardCanUseTime");
				// For example, a total of 100 is shown as 麦瑞卡面值：¥100.
				owner.mMsg.setText("麦瑞卡面值：¥"+amount);
			} else {
                String msg = JsonUtils.getJsonField(string, "msg");
                if (owner.isEmpty(msg))
                    msg = "未知错误";
                Toast.makeText(owner.getContext(), msg, 0).show();
            }
		}else {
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

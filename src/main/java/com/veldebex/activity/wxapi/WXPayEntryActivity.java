package com.veldebex.activity.wxapi;

import android.os.Handler;

import com.bellaria.activity.MessageDispatcher;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat's answer to WeixinLogin.pay: handed to the payment screen as message 998, "success" when
 * paid, "cancel" when the user gave up, else "fail". The intent reaches WeChat's API as in
 * WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		String result;
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			result = "success";
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			result = "cancel";
		} else {
			result = "fail";
		}
		Handler handler = MessageDispatcher.getHandler("ThirdPartyPaymentActivity");
		if (handler != null) {
			handler.obtainMessage(998, result).sendToTarget();
		}
		finish();
	}
}

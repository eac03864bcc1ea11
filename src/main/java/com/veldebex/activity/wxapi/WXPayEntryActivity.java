package com.veldebex.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bellaria.activity.MessageDispatcher;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to WeixinLogin.pay: handed to the payment screen as message 998, "success" when
 * paid, "cancel" when the user gave up, else "fail".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeixinLogin.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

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

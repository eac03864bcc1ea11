// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is
// not reached: the API keeps the registered app id (given here or to registerApp), says WeChat is
// installed at an API level that allows moments and pay, and answers each request at once the
// way WeChat does, with an intent to the app's <package>.wxapi.WXEntryActivity
// (WXPayEntryActivity for pay) that handleIntent reads: a sign-in is granted with a code made
// from the app id, the request's scope and state; a message is sent; a payment is cancelled
// (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context, appId);
	}

	private static class StandInApi implements IWXAPI {
		private static final String COMMAND = "_wxapi_command_type";
		private static final String ERR_CODE = "_wxapi_baseresp_errcode";
		private static final String TRANSACTION = "_wxapi_baseresp_transaction";
		private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
		private static final String AUTH_STATE = "_wxapi_sendauth_resp_state";

		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x22000001;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String entry = ".wxapi.WXEntryActivity";
			Intent answer = new Intent();
			answer.putExtra(COMMAND, req.getType());
			answer.putExtra(TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				SendAuth.Req auth = (SendAuth.Req) req;
				answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
				answer.putExtra(AUTH_CODE, Integer.toHexString((appId + "/" + auth.scope + "/" + auth.state).hashCode()));
				answer.putExtra(AUTH_STATE, auth.state);
			} else if (req instanceof SendMessageToWX.Req) {
				answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
			} else if (req instanceof PayReq) {
				entry = ".wxapi.WXPayEntryActivity";
				answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			} else {
				return false;
			}
			answer.setClassName(context, context.getPackageName() + entry);
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(COMMAND)) {
				return false;
			}
			BaseResp resp;
			switch (intent.getIntExtra(COMMAND, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(AUTH_CODE);
				auth.state = intent.getStringExtra(AUTH_STATE);
				resp = auth;
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp();
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}

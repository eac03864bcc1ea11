package com.veldebex.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.activity.MessageDispatcher;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answers to WeixinLogin's sign-in and share requests. A sign-in code goes to the login
 * screen as message 101 when nobody is logged in; with a user logged in it binds WeChat to the
 * account (method 904, answered to the account security screen). A share that succeeds is
 * recorded (method 115) under the type and id WeixinLogin put in the transaction.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
		if (resp instanceof SendAuth.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				String code = ((SendAuth.Resp) resp).code;
				if (LoginManager.getInstance().isLogin(this)) {
					ApiClient.getInstance().verifyCode(code, (App) getApplication());
				} else {
					Handler handler = MessageDispatcher.getHandler("MemberLoginActivity");
					if (handler != null) {
						handler.obtainMessage(101, code).sendToTarget();
					}
				}
			} else {
				Toast.makeText(this, "微信授权已取消", Toast.LENGTH_SHORT).show();
			}
		} else if (resp instanceof SendMessageToWX.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
				if (resp.transaction != null) {
					String[] typeAndId = resp.transaction.split(",", 2);
					ApiClient.getInstance().shareGoods("", typeAndId[0], typeAndId[1], (App) getApplication());
				}
			}
		}
		finish();
	}
}

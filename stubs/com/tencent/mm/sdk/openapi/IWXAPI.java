// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	/** Registers the app id with WeChat; true when registered. */
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** The API level of the installed WeChat. */
	int getWXAppSupportAPI();

	/** Hands the request to WeChat, whose answer comes back as an intent to the app. */
	boolean sendReq(BaseReq req);

	/** Hands the answer in an intent WeChat sent to the handler; false when it holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

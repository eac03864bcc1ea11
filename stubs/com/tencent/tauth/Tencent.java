// Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth.Tencent). QQ is not reached and no
// QQ screen is opened: login answers the listener at once, on the main thread, with a signed-in
// account made from the app id and the app (ret 0, openid, access_token, expires_in). As no QQ
// screen runs, no activity result ever carries an answer, so handleResultData and
// onActivityResultData find none to hand on. shareToQQ likewise answers the listener at once, on
// the main thread, with a share done (ret 0).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final String appId;
	private String openId;
	private String accessToken;
	private String expiresIn;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		String id = Integer.toHexString((appId + "/" + activity.getPackageName()).hashCode()).toUpperCase();
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", id);
			response.put("access_token", Integer.toHexString((id + "/" + scope).hashCode()).toUpperCase());
			response.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void shareToQQ(Activity activity, android.os.Bundle params, final IUiListener listener) {
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}

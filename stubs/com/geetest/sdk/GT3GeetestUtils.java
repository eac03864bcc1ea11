// Stand-in for the Geetest captcha SDK's GT3GeetestUtils (com.geetest.sdk.GT3GeetestUtils). No
// captcha dialog is shown: starting the flow presses the captcha button at once, and getGeetest
// solves the captcha of the api1 data the app handed over, answering onDialogResult with
// geetest_challenge = the api1 challenge, geetest_validate = a code made from it and
// geetest_seccode = validate + "|jordan". Without api1 data it answers onFailed. The listener is
// called on the main thread.
package com.geetest.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
	private final Activity activity;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private GT3ConfigBean config;

	public GT3GeetestUtils(Activity activity) {
		this.activity = activity;
	}

	public void init(GT3ConfigBean config) {
		this.config = config;
	}

	public void startCustomFlow() {
		final GT3Listener listener = config.listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onButtonClick();
			}
		});
	}

	public void getGeetest() {
		final GT3Listener listener = config.listener;
		final JSONObject api1 = config.api1Json;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (api1 == null || api1.optString("challenge").length() == 0) {
					listener.onFailed(new GT3ErrorBean());
					return;
				}
				String challenge = api1.optString("challenge");
				String validate = Integer.toHexString(challenge.hashCode());
				JSONObject result = new JSONObject();
				try {
					result.put("geetest_challenge", challenge);
					result.put("geetest_validate", validate);
					result.put("geetest_seccode", validate + "|jordan");
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onDialogResult(result.toString());
			}
		});
	}

	/** The stand-in shows no dialog, so there is none to close. */
	public void dismissGeetestDialog() {
	}
}

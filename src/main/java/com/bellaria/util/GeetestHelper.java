/*
 * Drives a Geetest captcha in two steps. First, requestVerify fetches prepared-verify data from
 * the configured domain, and VerifyRequestCallback stores it in api1Json. Then startVerify starts
 * the SDK's custom flow, and its GeetestListener feeds that data in on a button click. init must
 * run before startVerify, which uses geetestUtils, and the fields are shared with the listener and
 * the callback.
 */
package com.bellaria.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;

public class GeetestHelper {
	GT3GeetestUtils geetestUtils;
	GT3ConfigBean configBean;
	String api1Json;

	public void init(Activity activity) {
		geetestUtils = new GT3GeetestUtils(activity);
	}

	void setViewsClickable(boolean b, View... views) {
		if (views != null) {
			for (View v : views) {
				v.setClickable(b);
			}
		}
	}

	public void startVerify(GeetestVerifyCallback callback, Handler handler, int position){
		configBean = new GT3ConfigBean();
		configBean.setPattern(1);
		configBean.setCanceledOnTouchOutside(false);
		configBean.setDebug(false);
		configBean.setLang(null);
		configBean.setTimeout(60000);
		configBean.setWebviewTimeout(60000);
		configBean.setListener(new GeetestListener(this, callback, position,handler));
		geetestUtils.init(configBean);
		geetestUtils.startCustomFlow();
	}

	public void requestVerify(GeetestVerifyCallback callback,  Activity activity, View...views) {
		// The views stay disabled until VerifyRequestCallback answers, on success or failure.
		setViewsClickable(false, views);
		ApiFactory.createApi(Config.getInstance((App) activity.getApplication()).getDOMAIN())
				.getPreparedVerify()
				.enqueue(new VerifyRequestCallback(this, views, callback, activity));
	}

}

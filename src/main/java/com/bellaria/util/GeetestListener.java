/*
 * Receives Geetest SDK events for one startVerify call and bridges them to the helper's shared
 * state and to the caller. It reads api1Json and configBean from the helper, so the
 * prepared-verify request must have succeeded and startVerify must have run before a button click
 * has any effect. Most events are ignored.
 */
package com.bellaria.util;

import android.os.Handler;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;

import org.json.JSONObject;

class GeetestListener extends GT3Listener {
	final GeetestHelper helper;
	final GeetestVerifyCallback callback;
	final int position;
	final Handler handler;

	GeetestListener(GeetestHelper helper, GeetestVerifyCallback callback, int position,Handler handler) {
		this.helper = helper;
		this.callback = callback;
		this.position = position;
		this.handler = handler;
	}

	/**
	 * api1结果回调
	 */
	@Override
	public void onApi1Result(String result) {
	}

	/**
	 * 点击按钮时运行，用已取得的api1数据开始验证
	 */
	@Override
	public void onButtonClick() {
		// Without prepared data from a successful request, a click does nothing.
		if (helper.api1Json != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(helper.api1Json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			helper.configBean.setApi1Json(jsonObject);
			// Starts the check with the api1 data just placed on the shared config.
			helper.geetestUtils.getGeetest();
		}
	}

	/**
	 * 验证结果回调，解析结果交给回调处理后关闭验证窗口
	 */
	@Override
	public void onDialogResult(String result) {
		JiyanVerfiyResultBean jiyanResult = JsonUtils.fromJson2(result, JiyanVerfiyResultBean.class);
		// position hands back the value given to startVerify.
		callback.hanlerVerifyResult(jiyanResult, position);

		helper.geetestUtils.dismissGeetestDialog();
	}

	/**
	 * api2结果回调
	 */
	@Override
	public void onApi2Result(String result) {
	}

	/**
	 * 统计信息
	 */
	@Override
	public void onStatistics(String result) {
	}

	/**
	 * 验证窗口关闭回调
	 */
	@Override
	public void onClosed(int num) {
		// The caller's handler only learns that the dialog closed, as an empty message with what
		// set to 102.
		handler.sendEmptyMessage(102);
	}

	/**
	 * 验证成功回调
	 */
	@Override
	public void onSuccess(String result) {
	}

	/**
	 * 验证失败回调
	 */
	@Override
	public void onFailed(GT3ErrorBean errorBean) {
	}

	/**
	 * 验证窗口就绪回调
	 */
	@Override
	public void onDialogReady(String result) {
	}
}

package com.bellaria.activity;

import com.bellaria.upgrade.UpgradeBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the upgrade check (method 133). The server names a release (its url) only when it is
 * newer than the running version: then the upgrade dialog opens. No newer release, an error answer
 * or a network failure all go on to the start-up ad, so start-up never stops here.
 */
class UpgradeCallback implements Callback<ResponseBody> {

	final SplashActivity activity;

	UpgradeCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (activity.isRetOK(res)) {
				UpgradeBean bean = JsonParser2.parseObject(res, UpgradeBean.class);
				if (bean != null && !activity.isEmpty(bean.getUrl())) {
					activity.upgradeBean = bean;
					activity.processUpdate();
					return;
				}
			}
		}
		activity.goToAD();
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.goToAD();
	}
}

package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bellaria.bean.AdvListBean;
import com.util.http.ResponseListener;

/**
 * The start-up ad's image has been fetched (on the image queue's thread). With an image, the ad
 * screen opens with the ad as extra "item"; without one there is no ad to show. Either way the
 * splash closes.
 */
class SplashAdLoadCallback extends ResponseListener {

	final SplashActivity activity;
	final AdvListBean.AdvPlaceBean.AdvBean adv;
	final Intent adIntent;

	SplashAdLoadCallback(SplashActivity activity, AdvListBean.AdvPlaceBean.AdvBean adv, Intent adIntent) {
		this.activity = activity;
		this.adv = adv;
		this.adIntent = adIntent;
	}

	@Override
	public void onResponse(final Object result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (result instanceof Bitmap) {
					adIntent.putExtra("item", adv);
					activity.startActivity(adIntent);
				}
				activity.finish();
			}
		});
	}
}

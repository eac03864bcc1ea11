package com.bellaria.share.activity;

import android.os.Bundle;

/**
 * Posted to the main thread: hands the share to QQ; QqShareListener hears how it ended.
 */
class QqShareRunnable implements Runnable {
	final ShareSendActivity activity;
	final Bundle params;

	QqShareRunnable(ShareSendActivity activity, Bundle params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		activity.mTencent.shareToQQ(activity, params, activity.qqShareListener);
	}
}

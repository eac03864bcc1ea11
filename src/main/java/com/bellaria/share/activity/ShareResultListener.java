/*
 * Handles the result of a Umeng direct share started by ShareSendActivity.doShare. A success
 * reports the share through ApiClient.shareGoods with a channel string chosen by platform, using
 * the activity's type and id, and shows a toast. A failure only shows a toast.
 */
package com.bellaria.share.activity;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final ShareSendActivity activity;

	ShareResultListener(ShareSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		System.out.println("share complete ++++++");
		System.out.println("eCode ++++++"+ eCode);
		// Only eCode 200 counts as success; any other code goes to the failure branch and nothing
		// is reported to the server.
		if (eCode == 200) {
			App app = ((App) this.activity.getContext().getApplication());
			// Platforms other than the four checked here get neither a server report nor a toast.
			if (platform.equals(SHARE_MEDIA.SINA)) {
				ApiClient.getInstance().shareGoods("sinawb", activity.type, activity.id,app);
				Toast.makeText(this.activity.getContext(), "新浪微博分享成功!", Toast.LENGTH_SHORT).show();

			} else if (platform.equals(SHARE_MEDIA.TENCENT)) {
				// Tencent Weibo and WeChat circle successes are reported with an empty channel
				// string, unlike Sina ("sinawb") and QQ Zone ("qzone").
				ApiClient.getInstance().shareGoods("", activity.type, activity.id,app);
				Toast.makeText(this.activity.getContext(), "腾讯微博分享成功!", Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				ApiClient.getInstance().shareGoods("qzone", activity.type, activity.id,app);
				Toast.makeText(this.activity.getContext(), "QQ空间分享成功!", Toast.LENGTH_SHORT).show();

			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				ApiClient.getInstance().shareGoods("", activity.type, activity.id,app);
				Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (platform.equals(SHARE_MEDIA.SINA)) {
				Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.TENCENT)) {
				Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

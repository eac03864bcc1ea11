package com.bellaria.activity;

import android.view.View;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * The title's right button: shares the edited text and the link to the platform the screen was
 * opened for (1 Sina weibo, 2 Tencent weibo), with the goods image.
 */
class ShareTitleClickListener implements View.OnClickListener {
	final GoodsShareEditActivity activity;

	ShareTitleClickListener(GoodsShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA platform = activity.platform == 1 ? SHARE_MEDIA.SINA : SHARE_MEDIA.TENCENT;
		activity.doShare(UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL), platform,
				activity.mShare.getText().toString() + activity.shareUrl, activity.imageUrl + "");
	}
}

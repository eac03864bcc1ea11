// Stand-in for the Umeng social SDK's UMSocialService
// (com.umeng.socialize.controller.UMSocialService). No platform is reached: authorising marks the
// platform authorised (OauthHelper reads it), unbinding clears it, and a share is reported done
// (code 200) to the listener. Listeners are called on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;

public class UMSocialService {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void directShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, new SocializeEntity());
			}
		});
	}

	public void deleteOauth(final Context context, final SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				context.getSharedPreferences(OauthHelper.PREFS, Context.MODE_PRIVATE).edit().remove(platform.name()).commit();
				listener.onComplete(200, new SocializeEntity());
			}
		});
	}

	/** Answers with the uid of the authorised account, made from the platform and the app. */
	public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				context.getSharedPreferences(OauthHelper.PREFS, Context.MODE_PRIVATE).edit().putBoolean(platform.name(), true).commit();
				Bundle value = new Bundle();
				value.putString("uid", platform.name().toLowerCase() + "_" + Integer.toHexString(context.getPackageName().hashCode()));
				listener.onComplete(value, platform);
			}
		});
	}
}

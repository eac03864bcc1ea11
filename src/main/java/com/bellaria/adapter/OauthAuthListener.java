/*
 * Callback for an authorisation started by ShareSettingAdapter.doOauth, showing a short toast in
 * the adapter's context at start, error, completion and cancel. On completion it also refreshes
 * the adapter.
 */
package com.bellaria.adapter;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class OauthAuthListener implements SocializeListeners.UMAuthListener {
    final ShareSettingAdapter owner;
	
	OauthAuthListener(ShareSettingAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onStart(SHARE_MEDIA media) {
		Toast.makeText(owner.context,
				"授权开始",
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onError(SocializeException e, SHARE_MEDIA media) {
		Toast.makeText(owner.context,
				"授权错误",
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA media) {
		Toast.makeText(owner.context,
				"授权完成",
				Toast.LENGTH_SHORT).show();
		bundle.getString("uid");
		// The refresh makes getView query OauthHelper.isAuthenticated again, so the switch image
		// shows the new state.
		owner.notifyDataSetChanged();
	}
	
	@Override
	public void onCancel(SHARE_MEDIA media) {
		Toast.makeText(owner.context,
				"授权取消",
				Toast.LENGTH_SHORT).show();
	}
}

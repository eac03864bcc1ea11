package com.bellaria.adapter;

import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DeleteOauthListener implements SocializeListeners.SocializeClientListener {
	final ShareSettingAdapter owner;
    
	DeleteOauthListener(ShareSettingAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		Toast.makeText(owner.context,
				"正在尝试解除...",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		// The refresh makes the toggle re-read the authorisation state. The success toast is shown
		// only when the status reports success.
		owner.notifyDataSetChanged();
		Toast.makeText(owner.context,
				status == 200 ? "解除绑定成功!" : "解除绑定失败!",
				Toast.LENGTH_SHORT).show();
	}

}

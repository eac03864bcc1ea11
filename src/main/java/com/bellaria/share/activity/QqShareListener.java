/*
 * Receives the outcome of a QQ share started from ShareSendActivity. On success it reports the
 * share to the server under channel "qq" with the activity's type and id, then closes the
 * activity. Cancel and error are ignored, so the activity stays open in those cases.
 */
package com.bellaria.share.activity;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

	final ShareSendActivity activity;
	
	QqShareListener(ShareSendActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onCancel() {
	    
	}

	@Override
	public void onComplete(Object arg0) {
		ApiClient.getInstance().shareGoods("qq", this.activity.type, this.activity.id,((App) this.activity.getContext().getApplication()));
		this.activity.finish();
	}

	@Override
	public void onError(final UiError arg0) {
	   
	}

}

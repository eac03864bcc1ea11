package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.MemberRecommendShareBean;
import com.util.json.JsonParser2;

/**
 * 113 answers a page of recommend or share records (getFameList); the page goes to the tab
 * that is showing.
 */
class MemberRecommendHandler extends Handler {
	final MemberRecommendGiftActivity activity;

	MemberRecommendHandler(MemberRecommendGiftActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 113:
			if (activity.isRetOK(msg.obj)) {
				MemberRecommendShareBean data = JsonParser2.parseObject(msg.obj.toString(), MemberRecommendShareBean.class);
				if (data != null) {
					activity.updateUserData(data);
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.activity.bean.UserDetailBean;
import com.util.json.JsonParser2;

/**
 * Answers of MemberEditAcitivity: 180 the user's details, shown in the form (a recommender
 * already bound can't be changed: the field is locked and hasPrent set), 181 the details saved,
 * 182 the password changed; the server's message is shown for both.
 */
class MemberEditHandler extends Handler {
	final MemberEditAcitivity activity;

	MemberEditHandler(MemberEditAcitivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 180:
			if (activity.isRetOK(msg.obj)) {
				UserDetailBean bean = JsonParser2.parseObject(msg.obj.toString(), UserDetailBean.class);
				activity.userDetailBean = bean;
				activity.mRealname.setText(bean.getRealName());
				activity.mPhoneNumber.setText(bean.getMobilePhone());
				activity.mGender.setSelection(bean.getGender());
				activity.hasPrent = !activity.isEmpty(bean.getParentName());
				activity.mRecommendname.setText(bean.getParentName());
				activity.mRecommendname.setEnabled(!activity.hasPrent);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 181:
		case 182:
			activity.showErrorMsg(msg.obj, "msg");
			break;
		default:
			break;
		}
	}
}

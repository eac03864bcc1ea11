package com.bellaria.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

/**
 * Answers for binding a QQ (912 existing account, 913 new account) or WeChat (902, 903) login:
 * a good answer carries the user, who is then logged in as MemberLoginActivity.initUserInfo
 * does, and the screen closes.
 */
class ThirdPartBindHandler extends Handler {
	final ThirdPartLoginBindAccountActivity activity;

	ThirdPartBindHandler(ThirdPartLoginBindAccountActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 902:
		case 903:
		case 912:
		case 913:
			if (activity.isRetOK(msg.obj)) {
				UserInfoBean userInfoBean = JsonParser2.parseObject(msg.obj.toString(), "userInfo", UserInfoBean.class);
				if (userInfoBean != null) {
					UserPrefs.saveUserInfo(activity.getContext(), userInfoBean);
					LoginManager.getInstance().setLoginState(true, activity);
					LoginManager.getInstance().saveAccount(userInfoBean.getUserName(), "", activity.getContext());
					Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
				}
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

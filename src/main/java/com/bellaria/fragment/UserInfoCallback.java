package com.bellaria.fragment;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

/**
 * Answer of the member's info (method 240): its "userInfo" is saved as the logged-in user's info
 * (the member tab's entries read it from there) and shown on the tab. A missing userInfo leaves
 * both as they were.
 */
class UserInfoCallback extends FragmentCallback<MemberFragment> {

	UserInfoCallback(MemberFragment fragment) {
		super(fragment);
	}

	@Override
	void onOK(String res) {
		UserInfoBean userInfo = JsonParser2.parseObject(res, "userInfo", UserInfoBean.class);
		if (userInfo != null) {
			UserPrefs.saveUserInfo(fragment.getThisContext(), userInfo);
			fragment.updateUserInfo(userInfo);
		}
	}
}

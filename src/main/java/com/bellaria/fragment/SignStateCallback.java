package com.bellaria.fragment;

import com.bellaria.bean.CheckInBean;
import com.util.json.JsonParser2;

/**
 * Answer of today's check-in state (method 154): the answer itself is the CheckInBean. It becomes
 * the fragment's sign, which the sign-in tap reads (isCheckIn "1": signed today, open the
 * details; else sign in), and the sign-in entry shows the state.
 * A failed answer leaves sign as it was (null before the first good one: the sign-in tap then
 * does nothing).
 */
class SignStateCallback extends FragmentCallback<MemberFragment> {

	SignStateCallback(MemberFragment fragment) {
		super(fragment);
	}

	/**
	 * Keeps the state as the fragment's sign and shows it on the sign-in entry.
	 */
	static void showSign(MemberFragment fragment, CheckInBean sign) {
		fragment.sign = sign;
		if ("1".equals(sign.getIsCheckIn())) {
			fragment.mSignText.setText("已签到");
		} else {
			fragment.mSignText.setText("签到\n送名望");
		}
	}

	@Override
	void onOK(String res) {
		CheckInBean sign = JsonParser2.parseObject(res, CheckInBean.class);
		if (sign != null) {
			showSign(fragment, sign);
		}
	}
}

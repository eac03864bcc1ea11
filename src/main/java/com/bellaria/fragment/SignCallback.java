package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.CheckInBean;
import com.util.json.JsonParser2;

/**
 * Answer of signing in (method 155). Either way the server's msg is shown; an accepted sign-in
 * answers with the new check-in state (a CheckInBean), which replaces the fragment's sign, so the
 * next tap opens the details.
 */
class SignCallback extends FragmentCallback<MemberFragment> {

	SignCallback(MemberFragment fragment) {
		super(fragment);
	}

	@Override
	void onOK(String res) {
		CheckInBean sign = JsonParser2.parseObject(res, CheckInBean.class);
		if (sign != null) {
			SignStateCallback.showSign(fragment, sign);
		}
		String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
		if (!fragment.isEmpty(msg) && !"null".equals(msg)) {
			Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
		}
	}
}

package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.veldebex.activity.R;

/**
 * Result of the activation code of MemberActiveActivity (JSON text): the server's message is
 * shown either way, and a code accepted closes the screen.
 */
class MemberActiveHandler extends Handler {
	final MemberActiveActivity activity;

	MemberActiveHandler(MemberActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.string.member_active:
			activity.showErrorMsg(msg.obj, "msg");
			if (activity.isRetOK(msg.obj)) {
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}

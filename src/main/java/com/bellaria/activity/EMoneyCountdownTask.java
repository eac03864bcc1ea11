package com.bellaria.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The SMS code countdown of EMoneyValidateActivity, one tick a second, as ValidateCountdownTask
 * does for MemberValidateActivity: the code button shows the seconds left and is re-armed when
 * they run out.
 */
class EMoneyCountdownTask extends TimerTask {
	final EMoneyValidateActivity activity;
	final Timer timer;

	EMoneyCountdownTask(EMoneyValidateActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.recLen--;
				activity.mVcodebtn.setText("重新发送(" + activity.recLen + ")");
				activity.mVcodebtn.setClickable(false);
				if (activity.recLen < 0) {
					timer.cancel();
					activity.mVcodebtn.setText("重新发送");
					activity.mVcodebtn.setClickable(true);
				}
			}
		});
	}
}

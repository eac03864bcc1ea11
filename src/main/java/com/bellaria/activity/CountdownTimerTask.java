/*
 * TimerTask that, on each Timer firing, hands a tick to the activity's UI thread, because the
 * countdown TextView may only be changed there.
 */
package com.bellaria.activity;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final MemberForgetPasswordNextActivity activity;
	final TextView countdownView;
	/**
	 * Kept so that the tick can cancel the very Timer that drives it.
	 */
	final Timer timer;
	
	CountdownTimerTask(MemberForgetPasswordNextActivity paramMemberForgetPasswordNextActivity, TextView paramTextView, Timer paramTimer)
	{
		this.activity = paramMemberForgetPasswordNextActivity;
		this.countdownView = paramTextView;
		this.timer = paramTimer;
	}
		
	@Override
	public void run() {
		this.activity.runOnUiThread(new CountdownTickRunnable(this));
	}
}

/*
 * Runs one countdown tick on the UI thread: it lowers recLen and shows the new value in the resend
 * label.
 */
package com.bellaria.activity;

class CountdownTickRunnable implements Runnable
{
	final CountdownTimerTask task;
	
	CountdownTickRunnable(CountdownTimerTask paramCountdownTimerTask)
	{
		this.task = paramCountdownTimerTask;
	}
	
	@Override
	public void run()
	{
		this.task.activity.recLen = (-1 + this.task.activity.recLen);
		this.task.countdownView.setText("重新发送(" + this.task.activity.recLen + ")");
		// From 0 the tick reaches -1, so in the same pass the count is replaced by the plain
		// label, the timer stops and the view becomes clickable again.
		if (task.activity.recLen < 0)
		{
			this.task.timer.cancel();
			this.task.countdownView.setText("重新发送");
			this.task.countdownView.setClickable(true);
		}
	}
}

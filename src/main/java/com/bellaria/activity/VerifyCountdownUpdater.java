/*
 * Decrements recLen on MemberRegVerificationActivity once per tick and shows the new value on
 * mResend.
 */
package com.bellaria.activity;

import android.graphics.Color;

class VerifyCountdownUpdater implements Runnable {

    final VerifyCountdownTask task;

    VerifyCountdownUpdater(VerifyCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.recLen--;
        task.activity.mResend.setText("重新发送(" + task.activity.recLen + ")");
        // The stop test is below zero, so "(0)" shows for one tick. The next tick takes recLen to
        // -1, cancels the timer and restores a red, clickable label.
        if (task.activity.recLen < 0) {
            task.timer.cancel();
            task.activity.mResend.setText("重新发送");
            task.activity.mResend.setTextColor(Color.RED);
            task.activity.mResend.setClickable(true);
        }
    }
}

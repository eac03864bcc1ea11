/*
 * Decrements the login activity's recLen once per tick and shows the new value on the resend view.
 */
package com.bellaria.activity;

class LoginCountdownUpdater implements Runnable {

    final LoginCountdownTask task;

    LoginCountdownUpdater(LoginCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.recLen--;
        task.view.setText("重新发送(" + task.activity.recLen + ")");
        // The stop test is below zero, so "(0)" shows for one tick before the timer is cancelled
        // and the view becomes clickable again.
        if (task.activity.recLen < 0) {
            task.timer.cancel();
            task.view.setText("重新发送");
            task.view.setClickable(true);
        }
    }
}

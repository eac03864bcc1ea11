/*
 * On each Timer tick, which runs off the main thread, posts a new CountdownTask built from this
 * task to MemberValidateActivity's UI thread.
 */
package com.bellaria.activity;

import java.util.Timer;
import java.util.TimerTask;

class ValidateCountdownTask extends TimerTask {

    final MemberValidateActivity activity;
    final Timer timer;

    ValidateCountdownTask(MemberValidateActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTask(this));
    }
}

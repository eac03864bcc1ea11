/*
 * Runs on the Timer's background thread on each tick and only posts a LoginCountdownUpdater to the
 * UI thread, because the TextView has to be changed there.
 */
package com.bellaria.activity;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class LoginCountdownTask extends TimerTask {

    final MemberLoginActivity activity;
    final TextView view;
    final Timer timer;

    LoginCountdownTask(MemberLoginActivity activity, TextView view, Timer timer) {
        this.activity = activity;
        this.view = view;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoginCountdownUpdater(this));
    }
}

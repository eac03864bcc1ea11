/*
 * On each Timer tick, which runs off the main thread, posts a VerifyCountdownUpdater to
 * MemberRegVerificationActivity's UI thread so that mResend is changed there.
 */
package com.bellaria.activity;

import java.util.Timer;
import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {

    final MemberRegVerificationActivity activity;
    final Timer timer;

    VerifyCountdownTask(MemberRegVerificationActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new VerifyCountdownUpdater(this));
    }
}

/*
 * One tick of the resend countdown: it lowers recLen and shows it on mValidateTime. Below zero, it
 * cancels the timer and makes the label red and clickable.
 */
package com.bellaria.activity;

import android.graphics.Color;

class CountdownTask implements Runnable {
    final ValidateCountdownTask countdown;

    CountdownTask(ValidateCountdownTask validateCountdownTask) {
        countdown = validateCountdownTask;
    }

    public void run()
    {
        countdown.activity.recLen--;
        countdown.activity.mValidateTime.setText("重新发送(" + countdown.activity.recLen + ")");
        // With recLen at 1, a tick shows (0); the next tick reaches -1, briefly shows (-1), and
        // then this branch replaces the text and stops the timer.
        if (countdown.activity.recLen < 0)
        {
            countdown.timer.cancel();
            countdown.activity.mValidateTime.setText("重新发送");

            countdown.activity.mValidateTime.setTextColor(Color.RED);// 重新发送时将文字颜色设为红色

            countdown.activity.mValidateTime.setClickable(true);
        }
    }
}

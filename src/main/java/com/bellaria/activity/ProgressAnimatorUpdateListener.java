/*
 * Passes each animated frame to myProgressIndicatorBar.setProgress.
 */
package com.bellaria.activity;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MembershipActivity activity;

    ProgressAnimatorUpdateListener(MembershipActivity membershipActivity)
    {
        activity = membershipActivity;
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The cast needs an integer-valued animator, such as one from ValueAnimator.ofInt; a float
        // animator would throw here.
        activity.myProgressIndicatorBar.setProgress(((Integer) animation.getAnimatedValue())
                .intValue());
    }
}

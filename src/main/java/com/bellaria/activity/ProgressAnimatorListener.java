/*
 * Animation listener for MembershipActivity that acts only when the progress animation ends. It
 * then calls reSetCircule on myProgressIndicatorBar with the activity's current position. Start,
 * cancel and repeat do nothing.
 */
package com.bellaria.activity;

import android.animation.Animator;

class ProgressAnimatorListener implements Animator.AnimatorListener
{
    final MembershipActivity activity;

    ProgressAnimatorListener(MembershipActivity membershipActivity)
    {
        activity = membershipActivity;
    }

    public void onAnimationStart(Animator animation)
    {
    }

    public void onAnimationEnd(Animator animation)
    {
        activity.myProgressIndicatorBar.reSetCircule(activity.position);
    }

    public void onAnimationCancel(Animator animation)
    {
    }

    public void onAnimationRepeat(Animator animation)
    {
    }
}

/*
 * Handles the end of a slide animation. When built with notify set, it reads the layout's current
 * status and runs checkAndFirstOpenPanel if that status is OPEN. It then reports the status to the
 * listener.
 */
package com.bellaria.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideStatusAnimatorListener extends AnimatorListenerAdapter {

    final boolean notifyStatus;
    final SlideDetailsLayout slideLayout;

    SlideStatusAnimatorListener(SlideDetailsLayout slideDetailsLayout, boolean notify) {
        this.slideLayout = slideDetailsLayout;
        this.notifyStatus = notify;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (notifyStatus) {
            if (slideLayout.mStatus == SlideDetailsLayout.Status.OPEN) {
                slideLayout.checkAndFirstOpenPanel();
            }
            if (slideLayout.mOnSlideDetailsListener != null) {
                slideLayout.mOnSlideDetailsListener.onStatucChanged(slideLayout.mStatus);
            }
        }
        // The scroll-finish callback runs whether or not notifyStatus is set, so a listener hears
        // the end of each animation this is attached to.
        if (slideLayout.mOnSlideDetailsListener != null) {
            slideLayout.mOnSlideDetailsListener.onScollFinish();
        }
    }
}

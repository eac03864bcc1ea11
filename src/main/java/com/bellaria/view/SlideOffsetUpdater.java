/*
 * Animator listener that copies each animated value into the layout's slide offset and asks for a
 * new layout pass.
 */
package com.bellaria.view;

import android.animation.ValueAnimator;

class SlideOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SlideDetailsLayout slideLayout;

    SlideOffsetUpdater(SlideDetailsLayout slideDetailsLayout) {
        this.slideLayout = slideDetailsLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator yields Float values; any other type throws
        // ClassCastException.
        slideLayout.mSlideOffset = (Float) animation.getAnimatedValue();
        slideLayout.requestLayout();
    }
}

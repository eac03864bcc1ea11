package com.bellaria.view;

class SlideCloseTask implements Runnable {

    final SlideDetailsLayout slideLayout;

    SlideCloseTask(SlideDetailsLayout slideDetailsLayout) {
        this.slideLayout = slideDetailsLayout;
    }

    @Override
    public void run() {
        // Runs smoothOpen(false), opening the layout at once, without animation.
        slideLayout.smoothOpen(false);
    }
}

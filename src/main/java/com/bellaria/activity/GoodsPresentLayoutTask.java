/*
 * Caps the gift list's height at half the display height. When the list's measured height is over
 * screenHeight / 2, the list gets new LayoutParams of full width and exactly that height.
 */
package com.bellaria.activity;

import android.widget.LinearLayout;

class GoodsPresentLayoutTask implements Runnable {
	final GoodsPresentActivity activity;

    GoodsPresentLayoutTask(GoodsPresentActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
            /*
			 * 适配屏幕最大高度
			 */
            activity.mGiftList.getHeight();
            int listViewHeight = activity.mGiftList.getMeasuredHeight();
            int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // Example: a 1920-pixel display gives a cap of 960, so a list measured at 1200 shrinks
            // to 960 and one at 800 is left alone.
            if (listViewHeight > (screenHeight / 2)) {
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
                activity.mGiftList.setLayoutParams(lp);
            }
        }
    }

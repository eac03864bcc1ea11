/*
 * Applies the same half-screen cap to the gift list of GoodsPresentNotSelectActivity. A list whose
 * measured height exceeds half the display height is laid out again at full width and exactly that
 * half.
 */
package com.bellaria.activity;

import android.widget.LinearLayout;

class GoodsPresentNotSelectLayoutTask implements Runnable {
	final GoodsPresentNotSelectActivity activity;

    GoodsPresentNotSelectLayoutTask(GoodsPresentNotSelectActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
            /*
			 * 适配屏幕最大高度
			 */
            activity.mGiftList.getHeight();
            int listViewHeight = activity.mGiftList.getMeasuredHeight();
            int screenHeight = activity
                    .getWindowManager().getDefaultDisplay()
                    .getHeight();
            // Integer division rounds down, so a 1281-pixel display gives a 640-pixel cap. A
            // measured height equal to the cap is not over it and keeps its current params.
            if (listViewHeight > (screenHeight / 2)) {
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        screenHeight / 2);
                activity.mGiftList.setLayoutParams(lp);
            }
        }
    };

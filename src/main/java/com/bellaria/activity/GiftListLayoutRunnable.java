/*
 * Limits the gift list to half the screen height once it has been measured; shorter lists keep
 * their layout.
 */
package com.bellaria.activity;

import android.widget.LinearLayout;

class GiftListLayoutRunnable implements Runnable {
    final NewGoodsPresentActivity activity;

    GiftListLayoutRunnable(NewGoodsPresentActivity newGoodsPresentActivity) {
        activity = newGoodsPresentActivity;
    }

    public void run() {
        int height = activity.mGiftList.getMeasuredHeight();
        int windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();// 当前屏幕的高度
        // Example: on a 1920-pixel screen, a 1200-pixel list becomes 960, while an 800-pixel list
        // is left alone.
        if (height > windowHeight / 2) {
            // 设置列表的高度为屏幕的一半

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, windowHeight / 2);
            activity.mGiftList.setLayoutParams(params);
        }

    }
}

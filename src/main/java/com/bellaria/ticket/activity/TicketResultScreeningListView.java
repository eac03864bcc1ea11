/*
 * ListView used for the flight filter lists, carrying a Runnable that eases a vertical scroll
 * offset back to zero in 10 ms steps, speeding up each step, then resets the offset.
 */
package com.bellaria.ticket.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 机票筛选滚动列表
 */

public class TicketResultScreeningListView extends ListView implements Runnable {
	
	private float mLastDownY = 0;
	private int mDistance = 0; //distance记录运动的距离  
	private int mStep = 10; //mStep是弹回的速度  
	private boolean mPositive = false; // 用来记录回弹的方向，以及判断是否弹回OK  
    
    public TicketResultScreeningListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public TicketResultScreeningListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	  
    public TicketResultScreeningListView(Context context) {
        super(context);
    }

    @Override  
    public void run()
    {
        // Moves mDistance toward zero by a growing step and continues while it stays on the side
        // given by mPositive. For example, 25 with mPositive true and step 10 goes 15, then 4,
        // then -8, where it stops and snaps back to 0.
        mDistance += mDistance>0 ? -mStep : mStep;
        scrollTo(0, mDistance);
        if ((!mPositive || !(mDistance<=0)) && (mPositive || !(mDistance>=0)))
        {
            mStep++;
            postDelayed(this, 10);
        }
        else
        {
            scrollTo(0, 0);
            mDistance = 0; 
            mLastDownY = 0;
        }
    }   
}

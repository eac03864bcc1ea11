/*
 * Attached to the card-selection tip overlay so that taps on it never reach the card list
 * underneath.
 */
package com.bellaria.activity;

import android.view.MotionEvent;
import android.view.View;

class MaiRuiTipTouchListener implements View.OnTouchListener
{
	final SelectMaiRuiCardActivity	activity;
	
	MaiRuiTipTouchListener(SelectMaiRuiCardActivity act){
		activity = act;
	}
	
	// 遮罩层拦截所有触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
	

}

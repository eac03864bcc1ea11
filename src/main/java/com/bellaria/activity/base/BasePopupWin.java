package com.bellaria.activity.base;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 弹出框基类: the subclass builds mPopupWindow over the activity.
 */
public class BasePopupWin {

	protected Activity mActivity;

	protected PopupWindow mPopupWindow;

	public BasePopupWin(Activity activity) {
		this.mActivity = activity;
	}
}

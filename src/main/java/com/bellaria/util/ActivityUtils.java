/*
 * Reports whether an activity can still take UI work: false once it is finishing or, on API 17 and
 * above, destroyed.
 */
package com.bellaria.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

public class ActivityUtils {
	public static boolean isActivityAlive(Activity activity){
		boolean isDestoryed = false;
		boolean isFinishing = false;
		boolean isAlive = true;
		// isDestroyed exists only from API 17, so on older devices only isFinishing decides.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			isDestoryed = activity.isDestroyed();
		}
		isFinishing = activity.isFinishing();
		
		if(isDestoryed ||  isFinishing){
			isAlive =false;
			Log.i("ActivityUtils","Activity is invalid. isDestoryed-->" + isDestoryed + " isFinishing-->" + isFinishing);
		}
		return isAlive;
	}
}

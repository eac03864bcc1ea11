/*
 * Gives Gson a TypeToken for List<BalanceCouponBean>, so a JSON array can be parsed into that
 * generic list type at runtime.
 */
package com.bellaria.activity;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.bellaria.activity.bean.BalanceCouponBean;

import java.util.List;

class BalanceCouponListType extends TypeToken<List<BalanceCouponBean>> {
	
	final Activity activity;
	
	BalanceCouponListType(Activity homewebviewactivity) {
		super();
		this.activity = homewebviewactivity;
	}
}

package com.bellaria.activity;

import com.google.gson.reflect.TypeToken;
import com.bellaria.activity.bean.BalanceCouponBean;

import java.util.List;

/**
 * Gson type token for List<BalanceCouponBean>, which a plain Class cannot express.
 */
class BalanceCouponListType extends TypeToken<List<BalanceCouponBean>> {
	
	final HomeWebviewActivity activity;
	
	BalanceCouponListType(HomeWebviewActivity homewebviewactivity) {
		super();
		this.activity = homewebviewactivity;
	}
}

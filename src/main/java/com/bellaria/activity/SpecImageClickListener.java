package com.bellaria.activity;

import android.widget.TextView;

/**
 * A tap on a spec value's picture acts as a tap on its name: it selects or unselects that value.
 */
class SpecImageClickListener extends SpecValueClickListener {

	SpecImageClickListener(GoodsTypeActivity activity, TextView mValueName, int specNum) {
		super(activity, mValueName, specNum);
	}
}

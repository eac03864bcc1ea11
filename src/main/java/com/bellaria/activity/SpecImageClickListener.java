package com.bellaria.activity;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on a spec value's picture acts as a tap on its name: it selects or unselects that value.
 */
class SpecImageClickListener implements View.OnClickListener {
	final GoodsTypeActivity activity;
	final TextView mValueName;
	final int specNum;

	SpecImageClickListener(GoodsTypeActivity activity, TextView mValueName, int specNum) {
		this.activity = activity;
		this.mValueName = mValueName;
		this.specNum = specNum;
	}

	@Override
	public void onClick(View v) {
		activity.viewOnClick(mValueName, specNum);
	}
}

package com.bellaria.activity;

import com.bellaria.view.ShaveView;
import com.util.framework.ToastUtil;

/**
 * Told when enough of the card is scratched away: the prize under it is announced.
 */
class ShaveOpenListener implements ShaveView.ShaveOpenCallback {
	final HomeGuaGuaActivity activity;

	ShaveOpenListener(HomeGuaGuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShaveOpen() {
		ToastUtil.show("恭喜您!" + "获得:" + activity.userPrize);
	}
}

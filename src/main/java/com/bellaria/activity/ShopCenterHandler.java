package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.ShopInfoBean;
import com.util.json.JsonParser2;

/**
 * 150 answers the shop info request of processBiz: the shop is kept in ShopCenterActivity.shop
 * (read by the shop screens) and its state label is refreshed.
 */
class ShopCenterHandler extends Handler {
	final ShopCenterActivity activity;

	ShopCenterHandler(ShopCenterActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 150:
			if (activity.isRetOK(msg.obj)) {
				ShopCenterActivity.shop = JsonParser2.parseObject(msg.obj.toString(), ShopInfoBean.class);
				activity.updateShopState();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

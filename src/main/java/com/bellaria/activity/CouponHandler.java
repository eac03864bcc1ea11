package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.GoodsListBean;
import com.util.json.JsonParser2;

/**
 * 825 answers the goods of the coupon rule (first load and after a filter), as
 * TopicGoodsMessageHandler does for topics. Other codes go to the base Handler.
 */
class CouponHandler extends Handler {

	final CouponGoodsListActivity activity;

	CouponHandler(CouponGoodsListActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 825:
			activity.cancelLoadingBar();
			activity.haveRequest = false;
			activity.goodsList = JsonParser2.parseObject(msg.obj + "", GoodsListBean.class);
			activity.handleGoodsData(activity.goodsList);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}

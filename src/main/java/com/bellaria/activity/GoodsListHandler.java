package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.activity.base.BaseSearchActivity;
import com.bellaria.bean.GoodsListBean;
import com.util.json.JsonParser2;

/**
 * The answer "what" carries the goods of a goods list (first load and after a filter), as
 * TopicGoodsMessageHandler does for topics. Other codes go to the base Handler.
 */
class GoodsListHandler extends Handler {

	final BaseSearchActivity activity;
	private final int what;

	GoodsListHandler(BaseSearchActivity activity, Callback callback, int what) {
		super(callback);
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == what) {
			activity.cancelLoadingBar();
			activity.haveRequest = false;
			activity.goodsList = JsonParser2.parseObject(msg.obj + "", GoodsListBean.class);
			activity.handleGoodsData(activity.goodsList);
		} else {
			super.handleMessage(msg);
		}
	}
}

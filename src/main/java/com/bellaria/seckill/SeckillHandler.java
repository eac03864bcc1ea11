package com.bellaria.seckill;

import android.os.Handler;
import android.os.Message;

import com.bellaria.seckill.adapter.SeckillAdapter;
import com.bellaria.seckill.bean.SeckillListBean;
import com.util.json.JsonParser2;

/**
 * Handles the seckill list of the chosen tab, message 301. The server time of the reply gives
 * differTime (server minus phone clock), which the row countdowns use; the countdown tick is
 * (re)started for the tabs that count down.
 */
class SeckillHandler extends Handler {
	final SeckillActivity activity;

	SeckillHandler(SeckillActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.cancelLoadingBar();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			activity.listBean = JsonParser2.parseObject(msg.obj.toString(), SeckillListBean.class);
			if (activity.listBean == null || activity.listBean.getSeckillList() == null) {
				activity.setEmptyView(activity.mListView, null);
				return;
			}
			activity.cTime = activity.listBean.getCurrentTime();
			activity.differTime = activity.cTime - System.currentTimeMillis();
			activity.items = activity.listBean.getSeckillList();
			if (activity.mAdapter == null) {
				activity.mAdapter = new SeckillAdapter(activity.items, activity, activity.mListView.getListView());
				activity.mListView.setAdapter(activity.mAdapter);
			} else {
				activity.mAdapter.setItems(activity.items, true);
			}
			activity.setEmptyView(activity.mListView, null);
			activity.initCountRunnable();
			break;
		}
	}
}

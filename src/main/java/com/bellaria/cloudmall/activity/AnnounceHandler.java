package com.bellaria.cloudmall.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.cloudmall.adapter.CloudMallHistoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Handles the latest announced rounds, message 603. The list is replaced and the countdowns of
 * rounds still to be drawn are (re)started to tick once a second.
 */
class AnnounceHandler extends Handler {
	final CloudMallAnnounceActivity activity;

	AnnounceHandler(CloudMallAnnounceActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 603:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			List<CloudMallHistoryBean> list = JsonParser2.parseList(msg.obj.toString(), "list",
					CloudMallHistoryBean.class);
			// Only page 1 is ever requested; an ended countdown reloads this page.
			activity.currentPage = 1;
			activity.items.clear();
			if (list != null) {
				activity.items.addAll(list);
			}
			if (activity.mAdapter == null) {
				activity.mAdapter = new CloudMallHistoryAdapter(activity.items, activity,
						activity.mListView.getListView());
				activity.mListView.setAdapter(activity.mAdapter);
			} else {
				activity.mAdapter.notifyDataSetChanged();
			}
			activity.setEmptyView(activity.mListView, null);
			removeCallbacks(activity.runnable);
			postDelayed(activity.runnable, 1000);
			break;
		}
	}
}

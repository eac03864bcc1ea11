/*
 * Updates the member screen's two lists, purchase history and won goods, each with its own items,
 * page counter and adapter. Both list replies share parse(), which returns null after showing any
 * error. A successful address reply reloads page 1 of the won goods, which then arrives here as
 * 6061.
 */
package com.bellaria.cloudmall.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.cloudmall.adapter.CloudMallAwardAdapter;
import com.bellaria.cloudmall.adapter.CloudMallHistoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Handles the purchase history (606), the won goods (6061) and the delivery address reply (607)
 * of the cloud mall member screen. After an address is sent the won goods are reloaded.
 */
class MemberHandler extends Handler {
	final CloudMallMemberAcitivity activity;

	MemberHandler(CloudMallMemberAcitivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Each list case is wrapped in braces so that both can declare a local named list.
		case 606: {
			activity.cancelLoadingDialog();
			List<CloudMallHistoryBean> list = parse(msg);
			if (list == null) {
				return;
			}
			// Only page 1 is handled: the list is cleared and refilled, and the page counter is
			// reset to 1.
			activity.historyPage = 1;
			activity.historyItems.clear();
			activity.historyItems.addAll(list);
			if (activity.mHistoryAdapter == null) {
				activity.mHistoryAdapter = new CloudMallHistoryAdapter(activity.historyItems, activity,
						activity.mHistoryListView.getListView());
				activity.mHistoryListView.setAdapter(activity.mHistoryAdapter);
			} else {
				activity.mHistoryAdapter.notifyDataSetChanged();
			}
			activity.setEmptyView(activity.mHistoryListView, null);
			// The pending tick is removed before it is posted again, so repeated history replies
			// keep one tick per second rather than stacking several.
			removeCallbacks(activity.runnable);
			postDelayed(activity.runnable, 1000);
			break;
		}
		// Follows the same steps as 606, but without a countdown tick.
		case 6061: {
			activity.cancelLoadingDialog();
			List<CloudMallHistoryBean> list = parse(msg);
			if (list == null) {
				return;
			}
			activity.awardPage = 1;
			activity.awardItems.clear();
			activity.awardItems.addAll(list);
			if (activity.mAwardAdapter == null) {
				activity.mAwardAdapter = new CloudMallAwardAdapter(activity.awardItems, activity,
						activity.mAwardListView.getListView());
				activity.mAwardListView.setAdapter(activity.mAwardAdapter);
			} else {
				activity.mAwardAdapter.notifyDataSetChanged();
			}
			activity.setEmptyView(activity.mAwardListView, null);
			break;
		}
		case 607:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (activity.isRetOK(msg.obj)) {
				// Reloads the won goods from page 1 so that the address just sent shows in the
				// list.
				activity.getAward(1);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		}
	}

	/**
	 * The rounds of a list reply, or null (with the error shown) when the reply failed.
	 */
	private List<CloudMallHistoryBean> parse(Message msg) {
		// Null is returned both for an empty reply and for a failed one. The error is shown only
		// in the failed case, and a parse that finds no "list" also gives null, so the caller
		// cannot tell these cases apart.
		if (activity.isEmpty(msg.obj)) {
			return null;
		}
		if (!activity.isRetOK(msg.obj)) {
			activity.showErrorMsg(msg.obj, "msg");
			return null;
		}
		return JsonParser2.parseList(msg.obj.toString(), "list", CloudMallHistoryBean.class);
	}
}

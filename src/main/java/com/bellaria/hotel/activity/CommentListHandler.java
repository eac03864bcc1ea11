/*
 * Handles the comment-list reply on the main thread. It checks the ret code and the remark list,
 * then fills a new adapter for page one or appends later pages to the existing one, and finally
 * updates the footer's page text. Page one also installs a CommentLoadMoreListener, and the
 * replies to its requests come back through this same handler.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.adapter.HotelCommentAdapter;
import com.bellaria.hotel.bean.HoteLCommentlListBean;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

class CommentListHandler extends Handler {
	final HotelCommentListActivity activity;

	CommentListHandler(HotelCommentListActivity activity,
			Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 184:
			activity.cancelLoadingBar();
			String ret = "" + JsonParser2.getValue("" + msg.obj, "ret");
			HoteLCommentlListBean bean = JsonParser2.parseObject("" + msg.obj,
					HoteLCommentlListBean.class);
			// Any ret other than "1000" counts as failure. The footer is re-enabled so the user
			// can try loading again.
			if (ret == null || "".equals(ret) || !ret.equals("1000")) {
				activity.listView.setFooterLayoutEnable(true);
				ToastUtil.showToast("操作失败，请稍后重试");
				return;
			}
			if (bean == null || bean.getRemarkList() == null) {
				activity.listView.setFooterLayoutEnable(true);
				return;
			}

			// Page one always rebuilds the adapter. If page one has no remarks, the empty view is
			// shown and no load-more listener is set.
			if (bean.getCurrentPage().equals("1")) {
				if (bean.getRemarkList().size() > 0) {
					activity.mAdapter = new HotelCommentAdapter(bean.getRemarkList(),
							activity.getContext());
					activity.listView.setAdapter(activity.mAdapter);
					activity.listView.setFooterListener(new CommentLoadMoreListener(this, bean));
				} else {
					activity.setEmptyView(activity.listView, null);
				}
			} else {
				// Later pages rely on mAdapter having been created when page one arrived.
				activity.mAdapter.appendItems(bean.getRemarkList(), true);
			}
			// Both page fields must be numeric strings, or parseInt throws.
			activity.listView.setMoreText(
					Integer.parseInt(bean.getCurrentPage()),
					Integer.parseInt(bean.getTotalPages()));
			break;
		}
	}
}

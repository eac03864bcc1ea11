/*
 * Handles message 207 for GoodsCommentList. It parses the JSON into goodsCommentList, fills or
 * extends mAdapter, records currentPage and updates the list footer; a failed answer reopens the
 * footer and shows the server's msg.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.bean.GoodsCommentListBean;
import com.util.json.JsonParser2;

/**
 * 207 answers one page of the product's comments for GoodsCommentList, as GoodsCommentCallback
 * does for GoodsCommentActivity: page 1 builds the adapter, later pages are appended.
 */
class CommentListHandler extends Handler {
	final GoodsCommentList activity;

	CommentListHandler(GoodsCommentList activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 207:
			activity.cancelLoadingBar();
			if (activity.isRetOK(msg.obj)) {
				activity.goodsCommentList = JsonParser2.parseObject(msg.obj.toString(), GoodsCommentListBean.class);
				if (activity.goodsCommentList != null) {
					if (activity.goodsCommentList.getRemarkList() != null) {
						// Page 1 makes a new adapter, so a refresh drops the old rows; later pages
						// append to the adapter built by an earlier page.
						if (activity.goodsCommentList.getCurrentPage() == 1) {
							activity.mAdapter = new GoodsCommentAdapter(activity.goodsCommentList.getRemarkList(),
									activity.getContext());
							activity.mCommentList.setAdapter(activity.mAdapter);
						} else {
							activity.mAdapter.appendItems(activity.goodsCommentList.getRemarkList(), true);
						}
					}
					// Stored even when remarkList is null; setMoreText gets both the current and
					// the total page numbers.
					activity.currentPage = activity.goodsCommentList.getCurrentPage();
					activity.mCommentList.setMoreText(activity.goodsCommentList.getCurrentPage(),
							activity.goodsCommentList.getTotalPages());
					activity.setEmptyView(activity.mCommentList, null);
				}
			} else {
				// Enabling the footer again lets the user retry loading more after a failed page.
				activity.mCommentList.setFooterLayoutEnable(true);
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

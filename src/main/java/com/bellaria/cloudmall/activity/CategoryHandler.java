/*
 * Fills the category screen's shared item list page by page and owns the paging state: currentPage
 * and totalPages come from each reply. The adapter and footer listener are created on the first
 * successful reply only. After that, later pages reach the list through the same listener, which
 * asks for currentPage + 1.
 */
package com.bellaria.cloudmall.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.cloudmall.adapter.CloudMallCategoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallMovementListBean;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Handles one page of a category's rounds, message 602. Page 1 replaces the list, later pages
 * are appended; the footer asks for the next page.
 */
class CategoryHandler extends Handler {
	final CloudMallCategoryActivity activity;

	CategoryHandler(CloudMallCategoryActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 602:
			activity.cancelLoadingDialog();
			if (activity.isEmpty(msg.obj)) {
				return;
			}
			if (!activity.isRetOK(msg.obj)) {
				// The footer is enabled again on failure, so the user can retry loading the same
				// page.
				activity.mListView.setFooterLayoutEnable(true);
				activity.showErrorMsg(msg.obj, "msg");
				return;
			}
			String json = msg.obj.toString();
			List<CloudMallMovementListBean> list = JsonParser2.parseList(json, "list",
					CloudMallMovementListBean.class);
			// The casts require currentPage and totalPages to parse as Integer.
			activity.currentPage = (Integer) JsonParser2.getValue(json, "currentPage");
			activity.totalPages = (Integer) JsonParser2.getValue(json, "totalPages");
			// The page number comes from the reply, not from the request. A reply for page 1
			// clears the list, and any other page is appended after the items already shown.
			if (activity.currentPage == 1) {
				activity.items.clear();
			}
			if (list != null) {
				activity.items.addAll(list);
			}
			if (activity.mAdapter == null) {
				activity.mAdapter = new CloudMallCategoryAdapter(activity.items, activity,
						activity.mListView.getListView());
				activity.mListView.setAdapter(activity.mAdapter);
				// The listener reads currentPage when it fires, not when it is created. After page
				// 2 arrives, the next pull asks for page 3 of the same clumnId.
				activity.mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						activity.getGoodsList(activity.clumnId, activity.currentPage + 1);
					}
				});
			} else {
				activity.mAdapter.notifyDataSetChanged();
			}
			// Given both numbers, the footer can tell whether more pages remain. For example, page
			// 3 of 3 is the last.
			activity.mListView.setMoreText(activity.currentPage, activity.totalPages);
			activity.setEmptyView(activity.mListView, null);
			break;
		}
	}
}

/*
 * Load-more callback for the comment list. It advances the activity's page counter, capped by the
 * total page count from the page-one bean, then requests that page for the hotel.
 */
package com.bellaria.hotel.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;
import com.bellaria.hotel.bean.HoteLCommentlListBean;

class CommentLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final CommentListHandler handler;
	final HoteLCommentlListBean bean;

	CommentLoadMoreListener(CommentListHandler handler, HoteLCommentlListBean bean) {
		this.handler = handler;
		this.bean = bean;
	}

	@Override
	public void onLoadMore() {
		// Example: with 3 total pages and currentPage already 3, the counter stays at 3 and page 3
		// is requested again.
		if (handler.activity.currentPage < Integer.parseInt(bean.getTotalPages())) {
			handler.activity.currentPage++;
		}
		App app = (App) handler.activity.getContext().getApplication();
		ApiClient.getInstance().getHotelComments(handler.activity.hotelId, handler.activity.currentPage + "", app);
	}
}

/*
 * Pull-to-refresh handler for the comment list that always restarts from page 1 through
 * ApiClient.getProductPage. It reads no page state, so commentBean need not be set yet.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class CommentRefreshListener implements PullToRefreshView.OnRefreshListener {
	final MemberCommentProductActivity.CommentHandler parent;
	final MemberCommentProductActivity activity;

	CommentRefreshListener(MemberCommentProductActivity.CommentHandler paramHost,
			MemberCommentProductActivity paramMemberCommentProductActivity) {
		this.parent = paramHost;
		this.activity = paramMemberCommentProductActivity;
	}

	@Override
	public void onRefresh() {
		App localApp = (App) this.activity.getApplication();
		ApiClient.getInstance().getProductPage(1, localApp);
	}
}

/*
 * Pull-to-load-more handler for the comment list that asks ApiClient for the page after the one
 * commentBean last reported, passing the App instance along.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

 class CommentLoadMoreListener implements PullToRefreshView.OnLoadMoreListener{	
		final MemberCommentProductActivity.CommentHandler parent;
		final MemberCommentProductActivity activity;
		
		CommentLoadMoreListener(MemberCommentProductActivity.CommentHandler paramHandler, MemberCommentProductActivity paramMemberCommentProductActivity){
			this.parent = paramHandler;
			this.activity = paramMemberCommentProductActivity;
		}
		@Override
		public void onLoadMore() {
			App localApp = (App) this.activity.getApplication();
			// commentBean is read without a null check, so it must be set before the first
			// load-more. For example, a current page of 2 requests page 3.
			ApiClient.getInstance().getProductPage(
					this.activity.commentBean.getCurrentPage() + 1, localApp);
		}
}

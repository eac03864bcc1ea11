package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshListView;

import com.bellaria.api.ApiClient;

 class CommentLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener{	
		final MemberCommentProductActivity.CommentHandler parent;
		final MemberCommentProductActivity activity;
		
		CommentLoadMoreListener(MemberCommentProductActivity.CommentHandler paramHandler, MemberCommentProductActivity paramMemberCommentProductActivity){
			this.parent = paramHandler;
			this.activity = paramMemberCommentProductActivity;
		}
		@Override
		public void onLoadMore() {
			App localApp = (App) this.activity.getApplication();
			ApiClient.getInstance().listBrowseHistory(
					this.activity.commentBean.getCurrentPage() + 1, localApp);
		}
}

/*
 * Dialog button handler that ends the whole comment screen by calling finish() on
 * MemberCommentProductActivity, rather than just dismissing the dialog.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class CommentFinishClickListener implements DialogInterface.OnClickListener {
	
	final MemberCommentProductActivity.CommentHandler parent;
	final MemberCommentProductActivity activity;

	CommentFinishClickListener(MemberCommentProductActivity.CommentHandler paramCommentHandler,
			MemberCommentProductActivity paramMemberCommentProductActivity) {
		this.parent = paramCommentHandler;
		this.activity = paramMemberCommentProductActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}

/*
 * Dialog button handler that only dismisses the clicked dialog. The browse-record list and its
 * cache are left as they are.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class BrowseRecordCancelClickListener implements DialogInterface.OnClickListener {
	
	final MemberBrowseRecordActivity activity;

	BrowseRecordCancelClickListener(MemberBrowseRecordActivity paramMemberBrowseRecordActivity)
	{
		this.activity = paramMemberBrowseRecordActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

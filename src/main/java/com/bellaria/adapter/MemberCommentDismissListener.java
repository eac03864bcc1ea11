/*
 * Dialog button handler that dismisses its dialog on any click, whichever button was pressed, and
 * keeps the view click listener that created it.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

class MemberCommentDismissListener implements
		DialogInterface.OnClickListener {
	final android.view.View.OnClickListener owner;

	MemberCommentDismissListener(android.view.View.OnClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		p_dialog.dismiss();
	}
}

/*
 * Dialog button handler that dismisses the clicked dialog and touches none of the browse-record
 * data.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class BrowseRecordDismissListener implements DialogInterface.OnClickListener {
	final BrowseRecordHandler owner;
	
	BrowseRecordDismissListener(BrowseRecordHandler paramHandler){
		this.owner = paramHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

/*
 * Closes the notice dialog opened by OfficialMessageMaterialWebClient when its confirm button is
 * pressed, and does nothing else.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

class OfficialMessageMaterialDismissListener implements DialogInterface.OnClickListener {

	final OfficialMessageMaterialWebClient client;

	OfficialMessageMaterialDismissListener(OfficialMessageMaterialWebClient client){
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

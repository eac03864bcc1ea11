/*
 * Close-button listener for the dialog shown when the virtual award list fails to load. Clicking
 * it finishes the activity held by the handler.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class VirtualAwardCloseListener implements DialogInterface.OnClickListener {
	final GuaguaAwardHandler handler;
	
	VirtualAwardCloseListener(GuaguaAwardHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        	handler.activity.finish();
        }
    }

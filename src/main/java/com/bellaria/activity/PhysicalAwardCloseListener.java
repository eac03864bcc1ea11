/*
 * Close-button listener for the dialog shown when the physical award list fails to load. Clicking
 * it finishes the handler's activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class PhysicalAwardCloseListener implements DialogInterface.OnClickListener {
	
	final GuaguaAwardHandler handler;
	
	PhysicalAwardCloseListener(GuaguaAwardHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        	handler.activity.finish();
        }
    }

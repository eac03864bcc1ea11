/*
 * Button handler that only dismisses the dialog it is attached to.
 */
package com.bellaria.user;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses the dialog it belongs to; which button was pressed
 * does not matter.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{
    final MoreDetailActivity activity;

    DismissDialogListener(MoreDetailActivity moreDetailActivity)
    {
        activity = moreDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

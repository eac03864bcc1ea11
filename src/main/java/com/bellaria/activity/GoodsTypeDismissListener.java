/*
 * Dialog button listener for GoodsTypeActivity. A click only dismisses the dialog it belongs to
 * and leaves the activity open.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class GoodsTypeDismissListener implements DialogInterface.OnClickListener  {
	final  GoodsTypeActivity activity;

    GoodsTypeDismissListener(GoodsTypeActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

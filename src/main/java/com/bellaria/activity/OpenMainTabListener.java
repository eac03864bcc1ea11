/*
 * Dialog button listener that returns to MainActivityGroup with reStart set to true and currentTag
 * set to 3. It then finishes MoreDetailActivity, so that screen leaves the back stack.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMainTabListener implements android.content.DialogInterface.OnClickListener
{
    final MoreDetailActivity activity;

    OpenMainTabListener(MoreDetailActivity moreDetailActivity)
    {
        activity = moreDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity.getContext(), MainActivityGroup.class);
        intent.putExtra("reStart", true);
        intent.putExtra("currentTag", 3);

        activity.startActivity(intent);

        activity.finish();
    }
}

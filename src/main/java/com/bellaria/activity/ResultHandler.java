/*
 * Message handler for NewGoodsPresentActivity that treats message codes 808 and 810 the same way.
 * A reply that isRetOK accepts finishes the activity, and any other reply goes to showErrorMsg.
 * Other codes are ignored.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler
{
    final NewGoodsPresentActivity activity;

    ResultHandler(NewGoodsPresentActivity newGoodsPresentActivity, Callback callback)
    {
        super(callback);
        activity = newGoodsPresentActivity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {

            case 808:
                // msg.obj holds the server reply and is passed straight to isRetOK and
                // showErrorMsg without conversion.
                if (activity.isRetOK(msg.obj))
                {
                    activity.finish();
                }
                else
                {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 810:
                if (activity.isRetOK(msg.obj))
                {
                    activity.finish();
                }
                else
                {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
        }
    }
}

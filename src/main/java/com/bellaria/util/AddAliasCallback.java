/*
 * Receives the push SDK's answer to adding an alias; it keeps the issuing task and ignores the
 * result.
 */
package com.bellaria.util;

import com.umeng.message.UTrack;

class AddAliasCallback implements UTrack.ICallBack {
    final AliasTagManager.AddAliasTask task;

    AddAliasCallback(AliasTagManager.AddAliasTask task) {
        this.task = task;
    }


    @Override
    public void onMessage(boolean isSuccess, String msg) {
    }
}

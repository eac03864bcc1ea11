/*
 * Receives the push SDK's answer to deleting an alias; it keeps the issuing task and ignores the
 * result.
 */
package com.bellaria.util;

import com.umeng.message.UTrack;

class RemoveAliasCallback implements UTrack.ICallBack {
    final AliasTagManager.RemoveAliasTask task;

    RemoveAliasCallback(AliasTagManager.RemoveAliasTask task) {
        this.task = task;
    }

    @Override
    public void onMessage(boolean isSuccess, String msg) {
    }

}

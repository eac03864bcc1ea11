/*
 * Receives the result of the deletion started by ClearTagsCallback, keeps a reference to it, and
 * ignores the outcome.
 */
package com.bellaria.util;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class DeleteTagsCallback implements TagManager.TCallBack {
    final ClearTagsCallback parent;

    DeleteTagsCallback(ClearTagsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
    }

}

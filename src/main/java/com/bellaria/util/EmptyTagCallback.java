/*
 * Tag-operation callback that does nothing with the result; AliasTagManager.addTag passes it to
 * the SDK.
 */
package com.bellaria.util;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

final class EmptyTagCallback implements TagManager.TCallBack {

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
    }
}

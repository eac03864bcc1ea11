/*
 * When the push SDK delivers the current tag list, it adds those tags to the list owned by
 * ClearTagsTask and deletes all of them in one call, with the result going to DeleteTagsCallback.
 */
package com.bellaria.util;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

class ClearTagsCallback implements TagManager.TagListCallBack {
    final AliasTagManager.ClearTagsTask task;
    final List tags;
    final PushAgent agent;

    ClearTagsCallback(AliasTagManager.ClearTagsTask task, List tags, PushAgent agent) {
        this.task = task;
        this.tags = tags;
        this.agent = agent;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> result) {
        // The list starts empty in the task, so after this it holds exactly the fetched tags;
        // isSuccess is not checked.
        this.tags.addAll(result);
        this.agent.getTagManager().deleteTags(new DeleteTagsCallback(this), (String[]) this.tags.toArray(new String[0]));
    }

}

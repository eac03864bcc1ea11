/*
 * Handles the tag list fetched for ResetUserTagsTask by adding it to that task's list and deleting
 * every tag in one call, with the deletion result going to UserTagCallback.
 */
package com.bellaria.util;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

class ResetTagsCallback implements TagManager.TagListCallBack {
    final AliasTagManager.ResetUserTagsTask task;
    final List tags;
    final PushAgent agent;

    ResetTagsCallback(AliasTagManager.ResetUserTagsTask task, List tags,
                      PushAgent agent) {
        this.task = task;
        this.tags = tags;
        this.agent = agent;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> result) {
        // The task passes an empty list, so after this it holds only the fetched tags, in the
        // order the SDK delivered them.
        this.tags.addAll(result);
        this.agent.getTagManager().deleteTags(new UserTagCallback(this),
                (String[]) this.tags.toArray(new String[0]));
    }

}

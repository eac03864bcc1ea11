/*
 * Static entry points that each start an AsyncTask to add or delete the user's push alias or to
 * clear or reset the push tags through PushAgent. Each task holds its Context only through a
 * WeakReference, so queued work does not keep a screen alive; if the Context has been collected,
 * the task does nothing. The SDK reports results to the callback classes in this package. The
 * clear and reset tasks fetch the current tag list, and their callbacks then delete every fetched
 * tag. Add and remove share the same alias type, so a removal targets the alias that was added.
 */
package com.bellaria.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bellaria.bean.UserInfoBean;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AliasTagManager {
    /**
     * 设置别名
     */
    public static void addAlias2(final Context context, String alias) {
        // execute() passes no parameters; the tasks read everything from their fields.
        new AddAliasTask(context, alias).execute();
    }

    /**
     * 删除别名
     */
    public static void removeAlias(final Context context, String alias) {
        new RemoveAliasTask(context, alias).execute();
    }

    /**
     * 清空标签
     */
    public static void clearTags(final Context context) {
        new ClearTagsTask(context).execute();
    }

    /**
     * 更新标签
     */
    public static void resetUserTags(final Context context,
                                     UserInfoBean userInfoBean) {
        new ResetUserTagsTask(context, userInfoBean).execute();
    }

    /**
     * The add result goes to a callback that ignores it, so tag adds are fire-and-forget.
     */
    static void addTag(PushAgent pushAgent, String tag) {
        pushAgent.getTagManager().addTags(new EmptyTagCallback(), tag);
    }

    /**
     * The add and delete calls must use the same alias type, or the delete will not match the
     * alias that was registered.
     */
    private static String ALIAS_TYPE = "PINZHISHANGCHENG";

    static class AddAliasTask extends AsyncTask<Integer, Integer, String> {
        private WeakReference<Context> contextRef;
        private String alias;

        AddAliasTask(final Context context, String alias) {
            this.contextRef = new WeakReference<Context>(context);
            this.alias = alias;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // If the Context was collected before the task ran, the task skips the work and still
            // returns null.
            Context context = contextRef.get();
            if (context != null) {
                try {
                    PushAgent pushAgent = PushAgent.getInstance(context);
                    // The SDK reports the result later through AddAliasCallback; any exception
                    // thrown here is only printed.
                    pushAgent.addAlias(alias, ALIAS_TYPE, new AddAliasCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    static class RemoveAliasTask extends AsyncTask<Integer, Integer, String> {
        private WeakReference<Context> contextRef;
        private String alias;

        RemoveAliasTask(final Context context, String alias) {
            this.contextRef = new WeakReference<Context>(context);
            this.alias = alias;
        }

        @Override
        protected String doInBackground(Integer... params) {
            Context context = contextRef.get();
            if (context != null) {
                try {
                    PushAgent pushAgent = PushAgent.getInstance(context);
                    pushAgent.deleteAlias(alias, ALIAS_TYPE, new RemoveAliasCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    static class ClearTagsTask extends AsyncTask<Integer, Integer, String> {

        private WeakReference<Context> contextRef;

        ClearTagsTask(final Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected String doInBackground(Integer... params) {
            Context context = contextRef.get();
            if (context != null) {
                try {
                    PushAgent pushAgent = PushAgent.getInstance(context);
                    ArrayList<String> deleteTagList = new ArrayList<>();
                    // getTags answers asynchronously; ClearTagsCallback fills this empty list with
                    // the fetched tags and deletes them.
                    pushAgent.getTagManager().getTags(new ClearTagsCallback(this, deleteTagList, pushAgent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

	static class ResetUserTagsTask extends AsyncTask<Integer, Integer, String> {
		UserInfoBean userInfoBean;
		private WeakReference<Context> contextRef;
		ResetUserTagsTask(final Context context, UserInfoBean userInfoBean) {
			this.contextRef = new WeakReference<Context>(context);
			this.userInfoBean = userInfoBean;
		}

		@Override
		protected String doInBackground(Integer... params) {
			Context context = contextRef.get();
			if (context != null) {
				try {
					PushAgent pushAgent = PushAgent.getInstance(context);
					ArrayList<String> deleteTagList = new ArrayList<>();
					// Same fetch-then-delete flow as ClearTagsTask, with ResetTagsCallback
					// receiving the tag list.
					pushAgent.getTagManager().getTags(new ResetTagsCallback(this, deleteTagList, pushAgent));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}
}

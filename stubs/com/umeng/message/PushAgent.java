// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message.PushAgent). No push service is
// reached: the agent keeps the aliases and tags the app sets, per alias type, in memory, and
// answers every call as done, on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
	private static PushAgent instance;

	private final TagManager tagManager = new TagManager();
	/** alias type -> alias */
	private final Map<String, String> aliases = new HashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Counts the app start with the push service; the stand-in has nothing to count. */
	public void onAppStart() {
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	public void addAlias(final String alias, String aliasType, final UTrack.ICallBack callback) {
		synchronized (aliases) {
			aliases.put(aliasType, alias);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMessage(true, alias);
			}
		});
	}

	/** Removes the alias only when it is the one set for that type. */
	public void deleteAlias(final String alias, String aliasType, final UTrack.ICallBack callback) {
		final boolean removed;
		synchronized (aliases) {
			removed = alias != null && alias.equals(aliases.get(aliasType));
			if (removed) {
				aliases.remove(aliasType);
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMessage(removed, alias);
			}
		});
	}
}

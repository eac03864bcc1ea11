// Stand-in for the Umeng push SDK's TagManager (com.umeng.message.tag.TagManager). Keeps the
// device's tags in memory; callbacks run on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {

	public interface TCallBack {
		void onMessage(boolean isSuccess, ITagManager.Result result);
	}

	public interface TagListCallBack {
		void onMessage(boolean isSuccess, List<String> result);
	}

	private final Set<String> tags = new LinkedHashSet<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void addTags(TCallBack callback, String... add) {
		synchronized (tags) {
			// The tags live only in this set and are lost when the process ends, whereas the Umeng
			// SDK registers them with its push server.
			tags.addAll(Arrays.asList(add));
		}
		answer(callback);
	}

	public void deleteTags(TCallBack callback, String... delete) {
		synchronized (tags) {
			tags.removeAll(Arrays.asList(delete));
		}
		answer(callback);
	}

	public void getTags(final TagListCallBack callback) {
		final List<String> list;
		synchronized (tags) {
			list = new ArrayList<String>(tags);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMessage(true, list);
			}
		});
	}

	private void answer(final TCallBack callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMessage(true, new ITagManager.Result());
			}
		});
	}
}

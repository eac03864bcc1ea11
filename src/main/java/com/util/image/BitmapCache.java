package com.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The bitmaps loaded by ImageLoader, by URL, in memory. It holds at most an eighth of the VM's
 * memory; the least recently used bitmaps go first.
 */
public class BitmapCache {

	private static BitmapCache instance;

	private final LruCache<String, Bitmap> cache;

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private BitmapCache() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * The bitmap loaded from url, or null when it is not in memory.
	 */
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}

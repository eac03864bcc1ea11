package com.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.util.web.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Pictures for the screens.
 * <ul>
 * <li>The static display methods put a picture into an ImageView through Glide, with an optional
 * placeholder resource shown while it loads and when it fails.</li>
 * <li>The instance (getInstance) fetches pictures for listeners: load queues an ImageRequest on a
 * small worker pool, keeps the bitmap in BitmapCache and answers on the main thread. It also keeps
 * the last JSON text per request code for screens that show old data when a request fails
 * (putCache / getCache).</li>
 * </ul>
 * Links without a scheme ("//host/path") are read as http links; a bare path ("upload/a.jpg") is
 * fetched from the image server (ImageUrlBuilder), and kept in BitmapCache under the path as given.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private static final ExecutorService worker = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Map<Integer, String> jsonCache = new ConcurrentHashMap<Integer, String>();

	private final Map<Integer, List<Future<?>>> tagged = new ConcurrentHashMap<Integer, List<Future<?>>>();

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public ImageLoader() {
	}

	/**
	 * Fetches the request's picture, from BitmapCache when it is there, and tells its listener.
	 * The tags name the request for cancel(tag).
	 */
	public void load(final ImageRequest request, int... tags) {
		final Bitmap cached = BitmapCache.getInstance().getBitmap(request.getUrl());
		if (cached != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					request.getListener().onComplete(200, cached, null);
				}
			});
			return;
		}
		Future<?> future = worker.submit(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				Bitmap bitmap = null;
				String error = null;
				try {
					Response response = HttpClientProvider.getClient()
							.newCall(new Request.Builder().url(fetchUrl(request.getUrl())).build()).execute();
					try {
						code = response.code();
						if (response.isSuccessful()) {
							byte[] bytes = response.body().bytes();
							bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						}
					} finally {
						response.close();
					}
					if (bitmap != null) {
						BitmapCache.getInstance().put(request.getUrl(), bitmap);
					} else {
						error = "no picture (HTTP " + code + ")";
					}
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				final int stateCode = code;
				final Bitmap result = bitmap;
				final String msg = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						request.getListener().onComplete(stateCode, result, msg);
					}
				});
			}
		});
		for (int tag : tags) {
			List<Future<?>> list = tagged.get(tag);
			if (list == null) {
				list = new ArrayList<Future<?>>();
				tagged.put(tag, list);
			}
			list.add(future);
		}
	}

	/**
	 * Where a picture is fetched from: a path without a scheme lies on the image server.
	 */
	private static String fetchUrl(String url) {
		url = UrlUtil.formatUrl(url);
		return url == null || url.contains("://") ? url : ImageUrlBuilder.build(url);
	}

	/**
	 * Drops the requests loaded with this tag that have not started; their listeners are not told.
	 */
	public void cancel(int tag) {
		List<Future<?>> list = tagged.remove(tag);
		if (list != null) {
			for (Future<?> future : list) {
				future.cancel(false);
			}
		}
	}

	public void putCache(int what, String json) {
		jsonCache.put(what, json);
	}

	/**
	 * The JSON last put for the request code, or null.
	 */
	public String getCache(int what) {
		return jsonCache.get(what);
	}

	/**
	 * The drawable resource decoded at about width x height (sampled down by a power of two).
	 */
	public Bitmap decodeResource(Context context, int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static void display(Context context, String url, ImageView imageView, int placeholder) {
		Glide.with(context).load(fetchUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
	}

	public static void display(Context context, String url, ImageView imageView) {
		Glide.with(context).load(fetchUrl(url)).into(imageView);
	}

	public static void display(Context context, int resId, ImageView imageView) {
		Glide.with(context).load(resId).into(imageView);
	}

	/**
	 * Fetches the picture at width x height, waiting for it; null when it cannot be loaded. Not for
	 * the main thread.
	 */
	public static Bitmap loadBitmap(Context context, String url, int width, int height) {
		try {
			return Glide.with(context).load(fetchUrl(url)).asBitmap().into(width, height).get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Saves the bitmap as name + ".jpg" in the public pictures directory and adds the file path to
	 * paths; nothing is added when the file cannot be written.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void saveBitmap(Bitmap bitmap, String name, List paths) {
		File file = new File(ScreenUtils.getPicturesDirectory(), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			paths.add(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the picture into the public pictures directory, has the media scanner index it,
	 * and then sends message 10000 to the handler. Waits for the download, so not for the main
	 * thread. When it fails nothing is sent.
	 */
	public static void saveImage(Context context, String url, Handler handler) {
		Bitmap bitmap = loadBitmap(context, url, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
				com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
		if (bitmap == null) {
			return;
		}
		List<String> paths = new ArrayList<String>();
		saveBitmap(bitmap, "img_" + System.currentTimeMillis(), paths);
		if (paths.isEmpty()) {
			return;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(paths.get(0)))));
		handler.sendEmptyMessage(10000);
	}
}

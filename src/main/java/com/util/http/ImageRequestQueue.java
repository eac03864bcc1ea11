package com.util.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import coffee.frame.Config;

import com.bellaria.activity.MessageDispatcher;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The queue of the legacy request path. One worker thread sends the queued requests in order;
 * each answer goes back on the main thread to MessageDispatcher as a Message with what = the
 * request's code and obj = the JSON text. A successful answer carries arg1 = the request's tag
 * (0 unless set) and is kept as the last JSON of its code; a failed one carries arg1 = -1 and
 * obj = null.
 */
public class ImageRequestQueue {
	private static ImageRequestQueue instance;

	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageRequestQueue");
			t.setDaemon(true);
			return t;
		}
	});
	private final Map<Integer, String> cache = new ConcurrentHashMap<Integer, String>();

	public static synchronized ImageRequestQueue getInstance() {
		if (instance == null) {
			instance = new ImageRequestQueue();
		}
		return instance;
	}

	private ImageRequestQueue() {
	}

	public void add(final ApiRequest request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				String json = null;
				try {
					json = execute(request);
				} catch (Exception e) {
					// Network errors and an unusable URL end the same way: a failed answer.
					e.printStackTrace();
				}
				final Message msg = Message.obtain();
				msg.what = request.getWhat();
				msg.obj = json;
				if (json != null) {
					msg.arg1 = request.getTag();
					cache.put(request.getWhat(), json);
				} else {
					msg.arg1 = -1;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						MessageDispatcher.dispatchMessage(msg, request);
					}
				});
			}
		});
	}

	/**
	 * The last JSON answer received for the code, or null when none came yet.
	 */
	public String getCache(int what) {
		return cache.get(what);
	}

	/**
	 * Returns the body text of a 2xx answer, or null for any other status.
	 */
	private String execute(ApiRequest request) throws IOException {
		String base = request.getServerUrl();
		if (base == null) {
			base = Config.getInstance(request.getApp()).getDOMAIN();
		}
		Map<String, String> params = ParamEncoder.encode(request.getParams());
		HttpUrl url = HttpUrl.get(base + "app/phone/" + params.get("method") + "/execute.do");
		Request.Builder builder = new Request.Builder();
		if (request.isPost()) {
			FormBody.Builder body = new FormBody.Builder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.add(e.getKey(), e.getValue());
			}
			builder.url(url).post(body.build());
		} else {
			HttpUrl.Builder query = url.newBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				query.addQueryParameter(e.getKey(), e.getValue());
			}
			builder.url(query.build());
		}
		Response response = HttpClientProvider.getClient().newCall(builder.build()).execute();
		try {
			if (!response.isSuccessful()) {
				return null;
			}
			return response.body().string();
		} finally {
			response.close();
		}
	}
}

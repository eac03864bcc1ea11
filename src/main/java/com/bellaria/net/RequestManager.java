package com.bellaria.net;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.user.LoginManager;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.util.json.JsonParser2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends RequestTasks: GET {@code <DOMAIN>app/phone/<method>/execute.do} with the task's params.
 * The answer goes to the task's Handler only, as a Message with what = the task's code and
 * obj = the JSON text (or the parsed bean, see RequestTask.parseResult); a failed request
 * gives arg1 = -1 and obj = null.
 */
public class RequestManager {
	private static RequestManager instance;

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private RequestManager() {
	}

	public void execute(RequestTask task, boolean cancelable) {
		execute(task, cancelable, (App) task.activity.getApplication());
	}

	/**
	 * cancelable lets the back key close the loading dialog (only shown with showLoading); the
	 * answer is still delivered.
	 */
	public void execute(final RequestTask task, boolean cancelable, App app) {
		if (task.authRequired && !LoginManager.getInstance().isLogin(task.activity)) {
			return;
		}
		final ProgressDialog dialog = task.showLoading
				? ProgressDialog.show(task.activity, null, null, true, cancelable) : null;
		Map<String, String> params = ParamEncoder.encode(task.params);
		HttpUrl.Builder url = HttpUrl.get(Config.getInstance(app).getDOMAIN() + "app/phone/"
				+ params.get("method") + "/execute.do").newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			url.addQueryParameter(e.getKey(), e.getValue());
		}
		HttpClientProvider.getClient().newCall(new Request.Builder().url(url.build()).build())
				.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						deliver(task, dialog, null);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						String json = null;
						try {
							json = response.isSuccessful() ? response.body().string() : null;
						} catch (IOException e) {
							json = null;
						} finally {
							response.close();
						}
						deliver(task, dialog, json);
					}
				});
	}

	private void deliver(RequestTask task, final ProgressDialog dialog, String json) {
		Message msg = Message.obtain(task.handler, task.what);
		if (json == null) {
			msg.arg1 = -1;
		} else if (task.parseResult && beanClass(task) != null) {
			msg.obj = JsonParser2.parseObject(json, beanClass(task));
		} else {
			msg.obj = json;
		}
		if (dialog != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			});
		}
		msg.sendToTarget();
	}

	/**
	 * Null when the string resource names no class; the JSON text is delivered then.
	 */
	private Class<?> beanClass(RequestTask task) {
		try {
			return Class.forName(task.activity.getString(task.what));
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}

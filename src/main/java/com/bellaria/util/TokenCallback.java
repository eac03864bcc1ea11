/*
 * Retrofit callback for the token request made by UrlHelper. In both outcomes it makes the clicked
 * view clickable again. On a body whose ret field is "1000", it puts the token into the URL,
 * builds a share URL with the token removed, strips any remaining ${...} placeholders, and opens
 * HomeWebviewActivity from the application.
 */
package com.bellaria.util;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.view.View;

import coffee.frame.App;

import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.bean.TopicTokenBean;

import okhttp3.ResponseBody;

final class TokenCallback implements Callback<ResponseBody> {
		final View view;
		final String url;
		final String type;
		final App app;

		TokenCallback(View view, String url, String type, App app) {
			this.view = view;
			this.url = url;
			this.type = type;
			this.app = app;
		}

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			if (view != null) {
				// The view was made unclickable before the request, so it is re-enabled here and
				// in onFailure, including when nothing is opened.
				view.setClickable(true);
			}

			if (response.body() != null) {
				String jsonString = ResponseParser.parse(response);
				// An empty body or any other ret value ends here without opening a page.
				if ("1000".equals(JsonUtils.getJsonField(jsonString, "ret"))) {
					TopicTokenBean bean = JsonUtils.fromJson2(jsonString, TopicTokenBean.class);
					String clickUrl_temp = url;
					String shareUrl_temp = "";

					// Example: url "a?t=$token&u=${x}" with token "T" gives click URL "a?t=T&u="
					// and share URL "a?t=&u=" after stripping.
					if (clickUrl_temp != null && clickUrl_temp.contains("$token")) {
						shareUrl_temp = clickUrl_temp.replace("$token", "");
						clickUrl_temp = clickUrl_temp.replace("$token", bean.getToken());
					}

					String clickImageUrl = UrlHelper.stripPlaceholders(clickUrl_temp);
					String shareUrl = UrlHelper.stripPlaceholders(shareUrl_temp);

					Intent intent = new Intent();
					// NEW_TASK is required because the activity is started from the application
					// context, not from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("clickImageUrl", clickImageUrl);
					// The share URL is only added when it is non-empty, such as when the URL
					// contained $token.
					if (!UrlHelper.isNullOrEmpty(shareUrl)) {
						intent.putExtra("shareUrl", shareUrl);
					}
					intent.putExtra("type", type);
					intent.setClass(app, HomeWebviewActivity.class);
					app.startActivity(intent);
				}
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
			if (view != null) {
				view.setClickable(true);
			}
		}
	}

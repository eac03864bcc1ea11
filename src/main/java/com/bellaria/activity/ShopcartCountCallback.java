/*
 * Fills the cart-count badge on the goods details screen. On an OK response it reads the "count"
 * field as text, makes the badge visible and shows the value. A non-OK response shows the
 * response's "msg". An empty body or a transport failure shows a network toast and leaves the
 * badge unchanged.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class ShopcartCountCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final GoodsDetailsActivity activity;

    ShopcartCountCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        	if (response.body() != null) {
            	String json = ResponseParser.parseBody(response);
            	if (activity.isRetOK(json)) {
            		String count = JsonUtils.getJsonField(json, "count");
            		activity.mShopcartCount.setVisibility(View.VISIBLE);
            		// The value is shown exactly as returned, without parsing it as a number.
            		activity.mShopcartCount.setText(count);
            	} else {
            		activity.showErrorMsg(json, "msg");
            	}
            } else {
                Toast.makeText(activity.getContext(), "网络异常", 0).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable cause) {
            Toast.makeText(activity.getContext(), "网络异常", 0).show();
        }
    }

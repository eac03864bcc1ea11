/*
 * Handles the goods price response as one party of a shared CyclicBarrier. On an OK response it
 * stores the parsed GoodsDetailsBean on the activity, fills the price views when parsing
 * succeeded, and starts a thread running GoodsPriceTask with this callback. A non-OK ret, an empty
 * body or a transport failure each resets the barrier, cancels the loading bar and shows a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.concurrent.CyclicBarrier;

class GoodsPriceCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final GoodsDetailsActivity activity;
    final CyclicBarrier barrier;

    GoodsPriceCallback(GoodsDetailsActivity activity, CyclicBarrier barrier) {
        this.activity = activity;
        this.barrier = barrier;
    }

        @Override
        public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
            if (response.body() != null) {
            	String json = ResponseParser.parseBody(response);
            	if (activity.isRetOK(json)) {
                    activity.goodsPriceInfo = JsonParser2.parseObject(json, GoodsDetailsBean.class);
                    if (activity.goodsPriceInfo != null) {
                    	activity.initGoodsPriceInfo();
                    }
                    // The thread is started even when parsing returned null. Only a non-OK ret or
                    // a failure takes the reset path.
                    new Thread(new GoodsPriceTask(this)).start();
            	} else {
                    // reset() breaks the barrier, so a thread already waiting on it gets
                    // BrokenBarrierException instead of blocking. This toast uses duration 1,
                    // which is Toast.LENGTH_LONG.
                    barrier.reset();
                    activity.cancelLoadingBar();
            		String error = JsonUtils.getJsonField(json, "msg");
            		error = activity.isEmpty(error) ? "获取商品信息失败" : error;
            		Toast.makeText(activity.getContext(), error, 1).show();
            	}
            } else {
                barrier.reset();
                activity.cancelLoadingBar();
                Toast.makeText(activity.getContext(), "网络异常", 0).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable cause) {
            barrier.reset();
            activity.cancelLoadingBar();
            Toast.makeText(activity.getContext(), "网络异常", 0).show();
        }
    }

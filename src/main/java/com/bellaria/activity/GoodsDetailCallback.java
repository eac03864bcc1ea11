/*
 * Handles the Retrofit answer to the price and stock request. The body is read to a string and
 * checked with isRetOK, then parsed into a GoodsDetailsBean and handed on through
 * initGoodsPriceInfo. An answer with no body, or a transport failure, shows a network toast. An
 * answer the server refuses shows its msg for longer.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Price and stock info of GoodsBrowserActivity (request 1282), as GoodsPriceCallback gets it for
 * GoodsDetailsActivity: the info is kept in goodsPriceInfo and the bottom bar built from it.
 */
class GoodsDetailCallback implements Callback<ResponseBody> {
	final GoodsBrowserActivity activity;

	GoodsDetailCallback(GoodsBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String json = ResponseParser.parse(response);
			if (activity.isRetOK(json)) {
				activity.goodsPriceInfo = JsonParser2.parseObject(json, GoodsDetailsBean.class);
				// A body that doesn't parse leaves goodsPriceInfo null and the bottom bar unbuilt,
				// and no message is shown.
				if (activity.goodsPriceInfo != null) {
					activity.initGoodsPriceInfo();
				}
			} else {
				String error = JsonUtils.getJsonField(json, "msg");
				// A missing or empty msg falls back to a fixed failure text.
				error = activity.isEmpty(error) ? "获取商品信息失败" : error;
				Toast.makeText(activity.getContext(), error, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}

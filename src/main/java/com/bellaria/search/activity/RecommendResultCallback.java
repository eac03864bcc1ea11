/*
 * Handles the Retrofit reply to a recommendation request for SearchResultActivity, writing
 * directly into that activity's fields. Every outcome first hides the loading bar. When the body
 * passes isRetOK, the callback parses a SearchResultBean, replaces goodList with the recommended
 * products, switches the grid to two columns and rebuilds the list through initGoodList. If there
 * are no products, it shows the no-result view instead. A failed ret shows the server's msg field,
 * and a null body or a transport failure shows a short toast.
 */
package com.bellaria.search.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.veldebex.activity.R;
import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

/**
 * 商品推荐回调
 */
class RecommendResultCallback implements Callback<ResponseBody> {
	final SearchResultActivity activity;
	
	RecommendResultCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingBar();
		if (response.body() != null) {
			String body = ResponseParser.parseBody(response);
			if (activity.isRetOK(body)) {
				activity.searchResultBean = JsonUtils.fromJson2(body, SearchResultBean.class);
				activity.mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_list);
				// The button icon is swapped and its click listener removed, so tapping it does
				// nothing while recommendations are shown.
				activity.mSearchBtn.setOnClickListener(null);
				if (null != activity.searchResultBean.getProducts()
						&& activity.searchResultBean.getProducts().size() > 0) {
					activity.mRecommendTipLayout.setVisibility(View.VISIBLE);
					activity.mFooterView.setVisibility(View.GONE);
					activity.goodList.clear();
					activity.mAdapter = null;
					if (null != activity.searchResultBean.getProducts()) {
						activity.goodList.addAll(activity.searchResultBean.getProducts());
					}
					activity.style = 2;
					activity.mGridView.setNumColumns(activity.style);
					activity.initGoodList();
				} else {
					activity.mNoResult.setVisibility(View.VISIBLE);
				}
			} else {// 请求失败返回错误消息
				activity.showErrorMsg(body, "msg");
			}
		} else {// response异常
			Toast.makeText(activity.getContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable e) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
				.show();
	}
}

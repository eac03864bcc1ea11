/*
 * Handles the Retrofit reply to a paged product search for SearchResultActivity. When the body
 * passes isRetOK, it parses a SearchResultBean and builds the brand and attribute filters once. It
 * clears goodList when page 1 arrives, then appends that page's products. An empty page 1 for a
 * keyword search with no brand or attribute selected falls back to requestRecommend. Other empty
 * results either show the no-result view (page 1) or just stop loading. Server errors, null bodies
 * and transport failures reset the selected conditions and hide the loading bar.
 */
package com.bellaria.search.activity;

import retrofit2.Callback;
import retrofit2.Call;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.search.bean.SearchResultBean.SearchGoodBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

/**
 * 搜索结果回调
 */
class SearchResultCallback implements Callback<ResponseBody> {
	final SearchResultActivity activity;

	SearchResultCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null body() result skips parsing and takes the error branch at the bottom.
	 */
	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String body = ResponseParser.parseBody(response);
			if (activity.isRetOK(body)) {
				activity.mFooterView.setVisibility(View.GONE);
				activity.searchResultBean = JsonUtils.fromJson2(body, SearchResultBean.class);
				// initFilter is a one-time flag, so later responses keep the filters built from
				// the first one.
				if (!activity.initFilter) {// 第一次加载宝贝，初始化品牌和属性筛选
					activity.initFilter = true;
					activity.attributeList = activity.searchResultBean.getFilterAttrs();
					activity.initFilter();
				}
				if (1 == activity.searchResultBean.getCondition().getPage()) {
					activity.goodList.clear();
					activity.mAdapter = null;
				}

				if (null != activity.searchResultBean.getProducts()
						&& activity.searchResultBean.getProducts().size() != 0) {// 有搜索结果
					// Each product is stamped with the response's sid before it joins goodList.
					for (SearchGoodBean searchGoodBean : activity.searchResultBean.getProducts()) {
						searchGoodBean.setSid(activity.searchResultBean.getSid());
					}
					activity.mNoResult.setVisibility(View.GONE);
					activity.cancelLoadingBar();
					activity.goodList.addAll(activity.searchResultBean.getProducts());
					activity.handleDate();
				} else if (activity.brandSet.size() == 0
						&& activity.attrSet.size() == 0
						&& 1 == activity.searchResultBean.getCondition()
								.getPage()
						&& "keyword".equals(activity.source)) {// 无结果,请求商品推荐
					// cancelLoadingBar is not called on this branch; RecommendResultCallback hides
					// the bar when the recommendation reply arrives.
					activity.mNoResult.setVisibility(View.GONE);
					activity.mSortLayout.setVisibility(View.GONE);
					activity.requestRecommend();
				} else if (1 == activity.searchResultBean.getCondition()
						.getPage()) {
					activity.cancelLoadingBar();
					activity.goodList.clear();
					activity.mAdapter = null;
					activity.handleDate();
					activity.mNoResult.setVisibility(View.VISIBLE);
				} else {
					// A later page with no products keeps the earlier pages in goodList and only
					// hides the bar.
					activity.cancelLoadingBar();
				}
			} else {// error
				activity.cancelLoadingBar();
				activity.resetSelectCondition();
				activity.showErrorMsg(body, "msg");
			}
			
		} else {// error
			activity.cancelLoadingBar();
			activity.resetSelectCondition();
			Toast.makeText(activity.getContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable e) {
		activity.resetSelectCondition();
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
				.show();
	}
}

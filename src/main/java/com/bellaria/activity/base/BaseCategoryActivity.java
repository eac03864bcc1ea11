package com.bellaria.activity.base;

import coffee.frame.App;

import com.util.http.ApiRequest;
import com.util.http.ImageRequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类界面基类: asks the server for the categories under a category; the answer comes to the
 * screen's mHandler as message LOAD_CATEGORY.
 */
public abstract class BaseCategoryActivity extends BaseActivity {

	/** Message number of the category answer: its method number, like every other request's. */
	protected static final int LOAD_CATEGORY = 1060;

	/**
	 * 加载分类 (method 1060).
	 */
	protected void loadCategory(String catId) {
		showLoadingBar();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1060");
		params.put("catId", catId);
		ApiRequest request = new ApiRequest(params, LOAD_CATEGORY, (App) getApplication());
		ImageRequestQueue.getInstance().add(request);
	}
}

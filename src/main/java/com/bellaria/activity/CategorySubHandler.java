package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.adapter.CategorySubAdapter;
import com.bellaria.bean.CategoryListBean;
import com.util.json.JsonParser2;

/**
 * Answers the sub-categories that loadCategory asked for (message BaseCategoryActivity.LOAD_CATEGORY,
 * the categories under "categories"); they fill the list of CategorySubActivity.
 */
class CategorySubHandler extends Handler {
	final CategorySubActivity activity;

	CategorySubHandler(CategorySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1060: // BaseCategoryActivity.LOAD_CATEGORY
			activity.cancelLoadingBar();
			if (activity.isRetOK(msg.obj)) {
				activity.mAdapter = new CategorySubAdapter(JsonParser2.parseList(msg.obj.toString(), "categories",
						CategoryListBean.CategoryBean.class), activity);
				activity.mListView.setAdapter(activity.mAdapter);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

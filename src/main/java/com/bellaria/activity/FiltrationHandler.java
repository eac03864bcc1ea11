package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.activity.bean.FiltrationBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.List;

/**
 * 123 answers the filter options of GoodsFiltrationActivity: "type" says how they are laid out
 * (0 grouped by category, else one group, see GoodsFiltrationActivity.type) and "categories"
 * holds them. No option at all shows the empty notice in place of the list.
 */
class FiltrationHandler extends Handler {
	final GoodsFiltrationActivity activity;

	FiltrationHandler(GoodsFiltrationActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123:
			if (activity.isRetOK(msg.obj)) {
				// A missing or unreadable type counts as 0.
				activity.type = 0;
				try {
					activity.type = Integer.parseInt(String.valueOf(JsonParser2.getValue(msg.obj.toString(), "type")));
				} catch (NumberFormatException e) {
				}
				List<FiltrationBean> list = JsonParser2.parseList(msg.obj.toString(), "categories", FiltrationBean.class);
				if (list == null || list.size() == 0) {
					activity.mCategoriesScrollview.setVisibility(View.GONE);
					activity.mEmptyFilter.setVisibility(View.VISIBLE);
				} else if (activity.type == 0) {
					activity.handleContentList(new ArrayList<FiltrationBean>(list));
				} else {
					activity.handleContentListOnlyOne(new ArrayList<FiltrationBean>(list));
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}

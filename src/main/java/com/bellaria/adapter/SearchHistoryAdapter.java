/*
 * Shows saved searches in a list, one keyword per row. It relies on BaseAdapterExt for the item
 * list, the context and getItem.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.SearchHistoryBean;

import java.util.List;

/**
 * 搜索历史: the keywords of the saved searches, one a row.
 */
public class SearchHistoryAdapter extends BaseAdapterExt<SearchHistoryBean> {

	public SearchHistoryAdapter(List<SearchHistoryBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a row is inflated only when the list hands none back, and its keyword
		// is set on every call so a reused row never shows an old keyword.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
		}
		TextView keywordsView = (TextView) convertView.findViewById(R.id.history_keywords);
		keywordsView.setText(getItem(position).getKeywords());
		return convertView;
	}
}

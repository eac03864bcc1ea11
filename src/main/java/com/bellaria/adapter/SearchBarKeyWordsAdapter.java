/*
 * Shows search keyword strings, one per row.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;

import java.util.List;

public class SearchBarKeyWordsAdapter extends BaseAdapterExt<String> {
    public SearchBarKeyWordsAdapter(List<String> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, and its single
        // text view gets the keyword at the position.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.search_bar_keyword_item, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.search_bar_keyword);
        textView.setText(this.getItem(position));
        return convertView;
    }
}

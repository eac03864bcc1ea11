/*
 * Builds the rows of the article list on BaseAdapterExt, which holds the list, the context and the
 * list view. getView reuses a row's views through MessageHolder and sets a fresh click listener on
 * each bind, so a recycled row always opens the article it now shows. A tap reports the read, then
 * starts the article page with the article's fields and the shop id of the hosting activity.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.microshop.activity.OfficialMessageMaterialWebActivity;
import com.bellaria.microshop.bean.OfficialMessageListBean;
import com.util.date.TimeFormatUtil;

import java.util.List;

/**
 * 精品文章列表: cover, title and time of each article; a tap marks it read (method 978) and opens
 * it in the shop's article page.
 */
public class OfficialMessageAdapter extends BaseAdapterExt<OfficialMessageListBean> {

	public OfficialMessageAdapter(Activity context, List<OfficialMessageListBean> list, AbsListView lv) {
		super(list, context, lv);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		// A new row is inflated only when there is none to recycle; its holder is kept in the
		// view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_official_message, parent, false);
			holder = new MessageHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_official_message_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_official_message_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_official_message_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		// Declared final so the click listener below can use it.
		final OfficialMessageListBean item = getItem(position);
		showImage(item.getImageUrl(), holder.image, getListView(), null);
		holder.title.setText(item.getTitle());
		holder.time.setText(TimeFormatUtil.formatDate(item.getTime()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The read mark is sent without waiting for a reply, and the page opens at once.
				ApiClient.getInstance().markMessageRead(item.getMessageId(), (App) context.getApplication());
				Intent intent = new Intent(context, OfficialMessageMaterialWebActivity.class);
				intent.putExtra("url", item.getUrl());
				intent.putExtra("title", item.getTitle());
				intent.putExtra("userCode", item.getUserCode());
				intent.putExtra("isOfficial", item.isOfficial());
				// The context must be an OfficialAndSystemMessageActivity, or this cast throws
				// ClassCastException.
				intent.putExtra("shop", ((OfficialAndSystemMessageActivity) context).mShopId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class MessageHolder {
		ImageView image;
		TextView title, time;
	}
}

/*
 * Fills each row of a review list with one comment's text, reviewer name and time. It inflates the
 * row layout once and caches its three TextViews in a holder stored as the view's tag for reuse.
 */
package com.bellaria.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.hotel.bean.HoteLCommentlListBean;

import java.util.List;

public class HotelCommentAdapter extends
		BaseAdapterExt<HoteLCommentlListBean.HotelCommentBean> {

	public HotelCommentAdapter(List<HoteLCommentlListBean.HotelCommentBean> list,
			Activity activity) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row its layout params
			// without adding it to the list directly.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_comment_list_item, parent, false);
			holder = new CommentHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_content);

			holder.usernameView = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_username);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_time);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// All three fields are rebound on every call, so a recycled row never shows the previous
		// comment's text.
		HoteLCommentlListBean.HotelCommentBean item = getItem(position);

		holder.contentView.setText(item.getContent());
		holder.usernameView.setText(item.getRemarkUserName());
		holder.timeView.setText(item.getRemarkTime());
		return convertView;
	}

	private class CommentHolder {
		private TextView timeView;
		private TextView usernameView;
		private TextView contentView;
	}
}

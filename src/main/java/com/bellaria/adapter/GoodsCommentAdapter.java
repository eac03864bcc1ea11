/*
 * Binds product review entries to list rows, one row per review showing its text, author name and
 * creation date. getView inflates the row layout only when no recycled view is supplied. It caches
 * the three text views in a holder stored as the view's tag and reuses them on later calls.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.GoodsCommentListBean;

import java.util.List;

/**
 * 商品详情 - 评论 adapter
 */
public class GoodsCommentAdapter extends BaseAdapterExt<GoodsCommentListBean.RemarkBean> {
	public GoodsCommentAdapter(List<GoodsCommentListBean.RemarkBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsCommentViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
			holder = new GoodsCommentViewHolder();

			holder.contentText = (TextView) convertView.findViewById(R.id.item_goods_comment_content);
			holder.userNameText = (TextView) convertView.findViewById(R.id.item_goods_comment_username);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_goods_comment_time);

			convertView.setTag(holder);
		} else {
			holder = (GoodsCommentViewHolder) convertView.getTag();
		}
		// All three texts are overwritten on every bind, so a recycled row never keeps the text of
		// the review it showed before.
		final GoodsCommentListBean.RemarkBean item = getItem(position);

		holder.contentText.setText(item.getContent());
		holder.userNameText.setText(item.getUserName());
		holder.timeText.setText(item.getCreateDate());
		
		return convertView;
	}

	private class GoodsCommentViewHolder {
		private TextView timeText;
		private TextView contentText;
		private TextView userNameText;
	}
}

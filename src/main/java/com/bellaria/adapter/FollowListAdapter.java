/*
 * Binds followed goods to list rows and reuses a FollowItemHolder stored as the view tag. Each row
 * shows an image loaded through the base class's showImage, a price prefixed with "¥", and points.
 * The title is the trimmed article title with an optional rule prefix and suffix around it.
 * ColorSpanBuilder colours whichever of those extras are present in one shared colour.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.GoodsBean;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.StringUtil;

import java.util.List;

public class FollowListAdapter extends BaseAdapterExt<GoodsBean> {

	public FollowListAdapter(List<GoodsBean> list, Activity context,
			AbsListView listView) {
		super(list, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowItemHolder holder;
		if (convertView == null) {
			holder = new FollowItemHolder();
			// Inflating against the parent without attaching it lets the row use the parent's
			// layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.follow_goods_item, parent,false);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goodsPoint = (TextView) convertView.findViewById(R.id.goods_point);
			convertView.setTag(holder);
		} else {
			holder = (FollowItemHolder) convertView.getTag();
		}
		GoodsBean goodsBean = getItem(position);
		// The placeholder is set before showImage, so a recycled row does not keep showing the
		// previous goods' picture while the new one loads.
		holder.goodsImage.setImageResource(coffee.lib.R.drawable.pic_loading_150);
		showImage(goodsBean.getPicPath(), holder.goodsImage, getListView(), null);
		// There are four cases: both prefix and suffix, suffix only, prefix only, or neither. The
		// lengths passed let the builder colour just the extras. For example, with a 2-character
		// prefix and a 10-character title, the first 2 characters are coloured.
		if(!StringUtil.isEmptyOrNullString(goodsBean.getRulePrefix())&&!StringUtil.isEmptyOrNullString(goodsBean.getRuleSuffix())){
			ColorSpanBuilder colorSpan=new ColorSpanBuilder(goodsBean.getRulePrefix()+goodsBean.getArticleTitle().trim()+goodsBean.getRuleSuffix());
		    colorSpan.setSegmentColor(context, goodsBean.getRulePrefix().length(), goodsBean.getArticleTitle().trim().length(), goodsBean.getRuleSuffix().length(), R.color.f43e66);
		    holder.goodsTitle.setText(colorSpan.build());
		}else if(StringUtil.isEmptyOrNullString(goodsBean.getRulePrefix())&&!StringUtil.isEmptyOrNullString(goodsBean.getRuleSuffix())){
			ColorSpanBuilder colorSpan=new ColorSpanBuilder(goodsBean.getArticleTitle().trim()+goodsBean.getRuleSuffix());
			colorSpan.setSuffixColor(context, goodsBean.getRuleSuffix().length(), goodsBean.getArticleTitle().trim().length(), R.color.f43e66);
			holder.goodsTitle.setText(colorSpan.build());
		}else if(!StringUtil.isEmptyOrNullString(goodsBean.getRulePrefix())&&StringUtil.isEmptyOrNullString(goodsBean.getRuleSuffix())){
			ColorSpanBuilder colorSpan=new ColorSpanBuilder(goodsBean.getRulePrefix()+goodsBean.getArticleTitle().trim());
			colorSpan.setPrefixColor(context, goodsBean.getRulePrefix().length(), goodsBean.getArticleTitle().trim().length(), R.color.f43e66);
			holder.goodsTitle.setText(colorSpan.build());
		}else{
			// Without a prefix or suffix, the title shows trimmed and uncoloured.
			holder.goodsTitle.setText(goodsBean.getArticleTitle().trim());
		}
		holder.goodsPrice.setText("¥"+goodsBean.getShowPrice());
		holder.goodsPoint.setText(goodsBean.getPoint());
		return convertView;
	}

	class FollowItemHolder {
		ImageView goodsImage;
		TextView goodsTitle;
		TextView goodsPrice;
		TextView goodsPoint;
	}
}

/*
 * Binds browsed-goods records to list rows and reuses each row's views through a ViewHolder stored
 * in the view's tag. For each position it loads a thumbnail, falling back to the full picture. It
 * builds a title in which an optional rule prefix and suffix are coloured apart from the goods
 * title, then fills in price and points. The base adapter supplies the items, the context and the
 * list view that image loading uses.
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
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.StringUtil;

import java.util.List;

/**
 * 浏览记录adapter
 */
public class MemberBrowseRecorderAdapter extends BaseAdapterExt<GoodsDetailsBean> {

    /**
     * Keeps the list view in the base adapter so that getView can pass it to showImage through
     * getListView().
     */
    public MemberBrowseRecorderAdapter(List<GoodsDetailsBean> items, Activity context,
                                       AbsListView listView) {
        super(items, context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is nothing to recycle. The row is inflated against the
        // parent without being attached, and its child views are cached in a holder so later binds
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_browse_record_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.browse_record_goods_image);
            holder.title = (TextView) convertView.findViewById(R.id.browse_record_goods_title);
            holder.price = (TextView) convertView.findViewById(R.id.browse_record_goods_price);
            holder.point = (TextView) convertView.findViewById(R.id.browse_record_goods_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDetailsBean bean = getItem(position);

        // The placeholder is set before loading so a recycled row never shows the previous goods'
        // picture. If neither picture array has an entry, the placeholder stays.
        holder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        if (bean.getPicPathThumb() != null && bean.getPicPathThumb().length > 0) {
            showImage(bean.getPicPathThumb()[0], holder.image, getListView(), null);
        } else if (bean.getPicPath() != null && bean.getPicPath().length > 0) {
            showImage(bean.getPicPath()[0], holder.image, getListView(), null);
        }

        // Replaces a null title with an empty string on the bean itself, so every trim() below is
        // safe.
        if (bean.getArticleTitle() == null) {
            bean.setArticleTitle("");
        }

        // The four branches cover each combination of present and absent prefix and suffix. The
        // same trimmed title goes into both the text and the length passed to ColorSpanBuilder, so
        // the lengths match the text. For prefix "[A]", title " Shoe " and suffix "B", the text is
        // "[A]ShoeB" and the lengths are 3, 4 and 1.
        if (!StringUtil.isEmptyOrNullString(bean.getRulePrefix()) && !StringUtil.isEmptyOrNullString(bean.getRuleSuffix())){

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getRulePrefix() + bean.getArticleTitle().trim() + bean.getRuleSuffix());
            sp.setSegmentColor(context,bean.getRulePrefix().length(),bean.getArticleTitle().trim().length(),bean.getRuleSuffix().length(),R.color.f43e66);
            holder.title.setText(sp.build());
        }else if (StringUtil.isEmptyOrNullString(bean.getRulePrefix()) && !StringUtil.isEmptyOrNullString(bean.getRuleSuffix())){

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getArticleTitle().trim() + bean.getRuleSuffix());
            sp.setSuffixColor(context,bean.getRuleSuffix().length(),bean.getArticleTitle().trim().length(),R.color.f43e66);
            holder.title.setText(sp.build());
        }else if (!StringUtil.isEmptyOrNullString(bean.getRulePrefix()) && StringUtil.isEmptyOrNullString(bean.getRuleSuffix())){

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getRulePrefix() + bean.getArticleTitle().trim());
            sp.setPrefixColor(context,bean.getRulePrefix().length(),bean.getArticleTitle().trim().length(),R.color.f43e66);
            holder.title.setText(sp.build());
        }else {
            holder.title.setText(bean.getArticleTitle().trim());
        }

        // Shows the b price when it is set, otherwise the regular price.
        if (bean.getBPrice() != null) {
            holder.price.setText("" + bean.getBPrice());
        } else {
            holder.price.setText("" + bean.getPrice());
        }
        holder.point.setText("" + bean.getPoint());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView point;
    }
}

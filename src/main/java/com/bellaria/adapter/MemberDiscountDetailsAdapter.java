/*
 * Lists what a time-limited coupon applies to. Each item's target chooses the row's form:
 * "product" shows the picture, name and price, while "productList" shows only the category title.
 * Rows are recycled through a ViewHolder kept in the view's tag, and pictures load through the
 * base adapter using the list view it holds.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberDiscountCouponListBean;

import java.util.List;

/**
 * 限时优惠券商品列表adapter
 */
public class MemberDiscountDetailsAdapter extends BaseAdapterExt<MemberDiscountCouponListBean.GoodsList> {

    /**
     * The list view given to the base adapter is returned later by getListView() for image
     * loading.
     */
    public MemberDiscountDetailsAdapter(List<MemberDiscountCouponListBean.GoodsList> items,
                                        Activity context, ViewGroup listView) {
        super(items, context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_discount_coupons_item,
                    null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.discount_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.discount_goods_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.discount_goods_price);
            holder.category = (TextView) convertView.findViewById(R.id.discount_category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberDiscountCouponListBean.GoodsList bean = getItem(position);

        // target must be non-null, since equals is called on it.
        String target = bean.getTarget();

        // Each branch sets the visibility of all four views, so a row recycled from the other form
        // is fully switched over.
        if (target.equals("product")) {
            holder.goodsName.setVisibility(View.VISIBLE);
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            showImage(bean.getPic(), holder.image, getListView(), null);
            holder.goodsName.setText(bean.getTitle());
            holder.goodsPrice.setText("" + bean.getPrice());
            holder.category.setVisibility(View.GONE);
        } else if (target.equals("productList")) {
            holder.category.setVisibility(View.VISIBLE);
            holder.goodsName.setVisibility(View.GONE);
            holder.goodsPrice.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.category.setText(bean.getTitle());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView goodsName;
        TextView goodsPrice;
        TextView category;
    }
}

/*
 * Shows gift goods with image, description, price and a selection icon, and makes the choice
 * single: after any click exactly one gift is selected. The choice lives in the hosting
 * ActivationGoodsListActivity's selectProduct map, keyed by goods id. A click empties the map,
 * stores the clicked goods, and rebinds the whole list so every icon matches the map.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.activity.ActivationGoodsListActivity;
import com.bellaria.microshop.bean.ActivationMemberListBean;
import com.util.image.ImageLoader;

import java.util.ArrayList;

/**
 * 微铺版礼品列表适配器
 */
public class GiftGoodsListAdapter extends
        BaseAdapterExt<ActivationMemberListBean.GoodsList> {
    /**
     * Hosting screen, needed for its selectProduct map; the constructor's cast throws
     * ClassCastException for any other Activity type.
     */
    ActivationGoodsListActivity activity;
    public GiftGoodsListAdapter(
            ArrayList<ActivationMemberListBean.GoodsList> list,
            Activity c,
            AbsListView lv) {
        super(list, c, lv);
        activity = (ActivationGoodsListActivity)c;
    }
    @Override
    public View getView(int position, View convertView,
                        final ViewGroup parent) {
        final GiftGoodsViewHolder holder;
        // The holder is built and attached as the tag only on first inflation; recycled views
        // return it from getTag.
        if (convertView == null) {
            holder = new GiftGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.micro_activation_goods_list_layout, parent, false);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.micro_activation_goods_list_layout);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.activity_activation_member_goodsitem_Img);
            holder.describe = (TextView) convertView
                    .findViewById(R.id.activity_activation_member_goodsitem_describe);
            holder.price = (TextView) convertView
                    .findViewById(R.id.activity_activation_member_goodsitem_price);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.micro_activation_goods_list_layout_clickImg);
            convertView.setTag(holder);
        } else {
            holder = (GiftGoodsViewHolder) convertView.getTag();
        }
        final ActivationMemberListBean.GoodsList list = items.get(position);
        ImageLoader.display(context, list.getImageUrl(),holder.image,R.drawable.pic_loading_120);
        holder.describe.setText(list.getDescribe());
        holder.price.setText("¥" + list.getPrice());
        // The icon is drawn from the map on every bind, since the rebind after a click is what
        // moves the check mark between rows.
        if(activity.selectProduct.containsKey(list.getId())){
            holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
        }else{
            holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before putting makes selection single-choice: choosing A and then B
                // leaves only B. notifyDataSetChanged is required because the previously selected
                // row is another view whose icon only a full rebind updates.
                activity.selectProduct.clear();
                activity.selectProduct.put(list.getId(), list);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    private class GiftGoodsViewHolder {
        TextView describe, price;
        ImageView image,selectIcon;
        RelativeLayout layout;
    }
}

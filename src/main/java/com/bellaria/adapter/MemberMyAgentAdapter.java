/*
 * Lists agent products with their name, price and picture, and opens a product's detail screen
 * when its row is tapped. The constructor takes the list view from MemberAgentShopActivity and
 * later passes it to showImage. getView reuses a cached holder, fills in the texts, shows a
 * placeholder before the picture loads, and attaches a click listener bound to that row's product.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MemberAgentShopActivity;
import com.bellaria.bean.AgentProductListBean;

import java.util.List;

public class MemberMyAgentAdapter extends BaseAdapterExt<AgentProductListBean.AgentProductInfoBean>{

    private AbsListView listView;

    public MemberMyAgentAdapter(List<AgentProductListBean.AgentProductInfoBean> list,Activity activity){

        super(list,activity);

        // activity must be a MemberAgentShopActivity, or the cast throws. The list view is read
        // once here, so the adapter keeps whatever getListView returns at construction.
        listView = ((MemberAgentShopActivity) activity).getListView();
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){

        MemberMyAgentHolder holder = null;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_myagent_shop,null);
            holder = new MemberMyAgentHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.productName = (TextView) convertView.findViewById(R.id.textProductName);
            holder.price = (TextView) convertView.findViewById(R.id.textPrice);

            convertView.setTag(holder);
        } else{
            holder = (MemberMyAgentHolder) convertView.getTag();

        }

        final AgentProductListBean.AgentProductInfoBean bean = items.get(position);

        holder.productName.setText(bean.articleTitle);
        holder.price.setText("¥" + bean.price);
        // The placeholder is set before loading so a recycled row does not keep showing the
        // previous product's picture while the new one loads.
        holder.image.setImageResource(R.drawable.pic_loading_150);
        showImage(bean.picPath,holder.image,listView,null);

        // A new listener replaces the old one on every bind, so a recycled row opens the product
        // it currently shows. bean is final so the anonymous listener can capture it.
        holder.layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                Intent intent = new Intent(context,GoodsDetailsActivity.class);
                // articleId must be a decimal integer string: "105" is sent as int extra 105 under
                // "proId", while a non-numeric or null id throws NumberFormatException on tap.
                intent.putExtra("proId",Integer.parseInt(bean.articleId));
                intent.putExtra("imgUrl",bean.picPath);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class MemberMyAgentHolder{
        ImageView      image;
        TextView       productName;
        TextView       price;
        RelativeLayout layout;
    }
}

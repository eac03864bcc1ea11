/*
 * Shows each gift article as a row with its picture and name. getView ignores convertView and
 * inflates a new row on every call instead of reusing recycled ones.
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
import com.bellaria.bean.GoodsDetailsBean;

import java.util.List;

public class GoodsPresentAdapter extends BaseAdapterExt<GoodsDetailsBean.ArticleBean>{

    

    public GoodsPresentAdapter(List<GoodsDetailsBean.ArticleBean> list,Activity activity){
        super(list,activity);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        
    	
        // Inflating against parent with attachToRoot false gives the row root its layout params
        // from the parent, while the row is still returned unattached for the list to add.
        View inflate = LayoutInflater.from(context).inflate(R.layout.goods_gift, parent, false);
        TextView content=(TextView) inflate.findViewById(R.id.gift_content);
        ImageView image=(ImageView) inflate.findViewById(R.id.gift_image);
        GoodsDetailsBean.ArticleBean item = getItem(position);
        // No list view is passed here, unlike the other adapters, which hand showImage their list
        // view.
        showImage(item.getPresentPic(),image,null,null);
        content.setText(item.getPresentName());

        return inflate;
    }

    

}

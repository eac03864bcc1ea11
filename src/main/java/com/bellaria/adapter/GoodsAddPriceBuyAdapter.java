/*
 * Binds gift articles to rows with a checkbox, a name and a picture for a GoodsPresentActivity. On
 * each bind it pre-checks the row whose present id matches itemId while stock remains, and reports
 * that article to the activity. Names of items with no stock get a red "库存不足" prefix. Every box is
 * given the activity as its listener and tagged with its article. Each box is also added once to
 * the activity's shared mCheckBoxs list, which the activity uses to handle the checks.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.bean.GoodsDetailsBean;

import java.util.List;

public class GoodsAddPriceBuyAdapter extends BaseAdapterExt<GoodsDetailsBean.ArticleBean>{

    private class AddPriceBuyHolder{
        TextView  nameText;
        CheckBox  checkBox;
        ImageView image;

    }

    private GoodsPresentActivity mActivity;
    private SpannableString mSpanStr;
    private String itemId;
    /**
     * activity must be a GoodsPresentActivity, or the cast throws; itemId must not be null,
     * because getView calls equals on it.
     */
    public GoodsAddPriceBuyAdapter(List<GoodsDetailsBean.ArticleBean> list,Activity activity,String itemId,AbsListView absListView){
        super(list,activity);
        this.mActivity = (GoodsPresentActivity) activity;
        this.itemId = itemId;
        // The red span covers indexes 0 to 4, which are the four characters of the label. It is
        // built once and reused for every out-of-stock row.
        mSpanStr = new SpannableString("库存不足");
        mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        AddPriceBuyHolder holder=null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_gift,null);
            holder = new AddPriceBuyHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.gift_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.gift_check);

            holder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            convertView.setTag(holder);

        } else{
            holder = (AddPriceBuyHolder) convertView.getTag();
        }
        GoodsDetailsBean.ArticleBean item = getItem(position);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The present id gets a trailing comma before the comparison, so id 12 matches only an
        // itemId of "12,".
        if(itemId.equals(item.getPresentId()+",")){
            if(item.getPresentNum()>0){
                holder.checkBox.setChecked(true);
                mActivity.setArticleSelected(item);
            }
        }
        // A stock count of exactly 0 gets the red prefix; negative counts show the plain name and
        // cannot be pre-checked either.
        if(item.getPresentNum()==0){
        	holder.nameText.setText(TextUtils.concat(mSpanStr, String.valueOf(item.getPresentName())));
        }else{
        	holder.nameText.setText(item.getPresentName());
        }
        holder.checkBox.setOnCheckedChangeListener(mActivity);
        // This runs on every bind, recycled boxes included, so a box is only added to the list
        // when it is not there yet.
        if(!mActivity.mCheckBoxs.contains(holder.checkBox)){
            mActivity.mCheckBoxs.add(holder.checkBox);
        }
        // The tag is reset on every bind so that a recycled box carries the article it now shows
        // when the activity receives its check events.
        holder.checkBox.setTag(item);

        showImage(item.getPresentPic(),holder.image,getListView(),null);

        return convertView;
    }

}

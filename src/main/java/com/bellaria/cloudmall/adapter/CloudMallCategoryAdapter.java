/*
 * Fills rows for the goods in a category, one CloudMallMovementListBean per row, recycling views
 * through a CategoryViewHolder kept in each row's tag. Each row shows the thumbnail when present
 * or the full picture otherwise, along with the title and price. A progress bar shows the entries
 * joined out of the total.
 */
package com.bellaria.cloudmall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.cloudmall.bean.CloudMallMovementListBean;

import java.util.List;

/**
 * @Description: 云购分类界面的adapter
 */
public class CloudMallCategoryAdapter extends BaseAdapterExt<CloudMallMovementListBean> {

    /**
     * Caches the row's child views so a recycled row needs no new lookups.
     */
    private class CategoryViewHolder {
        ImageView         image;
        TextView          title;
        ProgressBar       progressBar;
        TextView          joinedNum;
        TextView          totalNum;
        TextView          remainNum;
        TextView          price;
    }

    public CloudMallCategoryAdapter(List<CloudMallMovementListBean> items, Activity activity, ViewGroup listView) {
        super(items, activity, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloudmall_category_goods, parent, false);
            holder = new CategoryViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.cloud_page_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.cloud_page_item_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.cloud_page_item_progressbar);
            holder.joinedNum = (TextView) convertView.findViewById(R.id.cloud_page_item_joininNum);
            holder.totalNum = (TextView) convertView.findViewById(R.id.cloud_page_item_totalNum);
            holder.remainNum = (TextView) convertView.findViewById(R.id.cloud_page_item_remainNum);
            holder.price = (TextView) convertView.findViewById(R.id.cloud_page_item_price);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CloudMallMovementListBean bean = getItem(position);
        if (bean.getPicThumb() != null) {
            showImage(bean.getPicThumb(), holder.image, getListView(), null);
        } else {
            showImage(bean.getPic(), holder.image, getListView(), null);
        }
        holder.title.setText(bean.getTitle());
        // The total is joined plus remaining: 30 joined and 70 remaining give a max of 100 with
        // progress 30.
        holder.progressBar.setMax(bean.getJoinamount() + bean.getRemainingamount());
        holder.progressBar.setProgress(bean.getJoinamount());
        holder.joinedNum.setText(bean.getJoinamount() + "");
        // The two ints are added before the concatenation with "" because evaluation runs left to
        // right, so 70 and 30 show "100", not "7030".
        holder.totalNum.setText(bean.getRemainingamount() + bean.getJoinamount() + "");
        holder.remainNum.setText(bean.getRemainingamount() + "");
        holder.price.setText("¥" + bean.getPrice());
        return convertView;
    }
}

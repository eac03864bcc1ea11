/*
 * Binds each MergeBean to an item_mergelist row that shows the merging user, the target user and
 * the merge time. A new row is inflated once, its three TextViews are looked up and kept in the
 * row's tag, and a recycled row reuses that holder instead of searching its views again.
 */
package com.bellaria.merge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.merge.bean.MergeListBean;

import java.util.List;

public  class MergeListAdapter extends BaseAdapterExt<MergeListBean.MergeBean> {
    public MergeListAdapter(List<MergeListBean.MergeBean> items, Activity activity) {
        super(items, activity);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MergeListViewHolder viewHolder = null;
        // convertView is null only when the list has no old row to hand back for reuse.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mergelist,null);
            viewHolder = new MergeListViewHolder();
            viewHolder.mergeUserText = (TextView)convertView.findViewById(R.id.item_mergelist_mergeuser);
            viewHolder.targetUserText = (TextView)convertView.findViewById(R.id.item_mergelist_targetuser);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.item_mergelist_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MergeListViewHolder) convertView.getTag();
        }

        // items and context are inherited from BaseAdapterExt.
        MergeListBean.MergeBean bean = items.get(position);

        viewHolder.mergeUserText.setText(bean.getMergeUserName());
        viewHolder.targetUserText.setText(bean.getTargetUserName());
        viewHolder.timeText.setText(bean.getMergeTime());
        return convertView;
    }

    /**
     * Keeps the three TextViews of a row so that findViewById runs only when that row is first
     * inflated.
     */
    class MergeListViewHolder{
        TextView mergeUserText;
        TextView targetUserText;
        TextView timeText;
    }
}

/*
 * Lists performance entries in a compact row: the code with a label, the time, the amount with a
 * currency sign and the state with a prefix. getView reuses a tagged view holder and colours the
 * amount by whether the state content is the success word.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.PerformanceListBean;

import java.util.List;

public class PerformanceListNewAdapter extends BaseAdapterExt<PerformanceListBean.Performance> {
    public PerformanceListNewAdapter(List<PerformanceListBean.Performance> items, Activity activity, AbsListView listView) {
        super(items, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceListNewViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.performancelist_admin_new_item, null);
            viewHolder = new PerformanceListNewViewHolder();
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.performancelist_transaction_number) ;
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.performancelist_transaction_time);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.performancelist_transaction_amount);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.performancelist_transaction_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PerformanceListNewViewHolder) convertView.getTag();
        }

        final PerformanceListBean.Performance performance = items.get(position);

        viewHolder.numberText.setText("交易号："+performance.getAliasCode());
        viewHolder.timeText.setText(performance.getActionTime());
        viewHolder.amountText.setText("¥"+performance.getAmount());
        // For example, state content "成功" shows "交易成功" with an orange amount (0xFFFF6600), while
        // any other state, such as "失败", shows grey (0xFF808080). Both branches set a colour, so a
        // recycled row never keeps the previous row's colour. getStateContent must not be null,
        // because equals is called on it.
        viewHolder.stateText.setText("交易"+performance.getStateContent());
        if(performance.getStateContent().equals("成功"))
            viewHolder.amountText.setTextColor(0xFFFF6600);
        else
            viewHolder.amountText.setTextColor(0xFF808080);
        return convertView;
    }

    /**
     * Holds the views cached in the row's tag at inflation.
     */
    public class PerformanceListNewViewHolder {
        public TextView numberText ;
        public TextView timeText ;
        public TextView amountText ;
        public TextView stateText ;
    }
}

/*
 * Lists performance entries with their code, time, amount, direction and state, each with a detail
 * button. getView reuses a tagged view holder and copies the Performance fields at the position
 * into text views. The button asks the hosting PerformanceListActivity to load that entry's order
 * detail by alias code.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.PerformanceListActivity;
import com.bellaria.activity.bean.PerformanceListBean;

import java.util.List;

public class PerformanceListAdapter extends BaseAdapterExt<PerformanceListBean.Performance> {
    /**
     * The items and activity go to the base class, which supplies the items and context used in
     * getView.
     */
    public PerformanceListAdapter(List<PerformanceListBean.Performance> items, Activity activity, AbsListView listView) {
        super(items, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceListViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.performancelist_admin_item, null);
            viewHolder = new PerformanceListViewHolder();
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.performancelist_transaction_number) ;
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.performancelist_transaction_time);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.performancelist_transaction_amount);
            viewHolder.directionText = (TextView) convertView.findViewById(R.id.performancelist_transaction_direction);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.performancelist_transaction_state);
            viewHolder.detailButton = (Button) convertView.findViewById(R.id.performancelist_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PerformanceListViewHolder) convertView.getTag();
        }

        // Read straight from items; the local is final so that the click listener below captures
        // this row's entry.
        final PerformanceListBean.Performance performance = items.get(position);

        viewHolder.numberText.setText(performance.getAliasCode());
        viewHolder.timeText.setText(performance.getActionTime());
        viewHolder.amountText.setText(performance.getAmount());
        viewHolder.directionText.setText(performance.getDirectionContent());
        viewHolder.stateText.setText(performance.getStateContent());
        // A new listener is set on every bind, so a recycled button loads the detail of the row it
        // now shows. The cast requires the context to be a PerformanceListActivity.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PerformanceListActivity)context).loadOrderDetail(performance.getAliasCode());
            }
        });

        return convertView;
    }

    /**
     * Holds the views found once at inflation and cached in the row's tag.
     */
    public class PerformanceListViewHolder {
        public TextView numberText ;
        public TextView timeText ;
        public TextView amountText ;
        public TextView directionText ;
        public TextView stateText ;
        public Button detailButton ;
    }
}

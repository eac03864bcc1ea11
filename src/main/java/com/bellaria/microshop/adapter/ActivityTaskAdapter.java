/*
 * Renders activity reward tasks as list rows showing code, description, time, reward and finished
 * count. Each row's "see order" view starts SaleActivityOrderActivity, passing the row's activity
 * code as the "activityCode" extra, so that screen shows the orders of that one activity.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.activity.SaleActivityOrderActivity;
import com.bellaria.microshop.bean.ActivityRewardListBean;

import java.util.List;

/**
 * 活动任务列表适配器
 */
public class ActivityTaskAdapter extends BaseAdapterExt<ActivityRewardListBean.ActivityBean> {
	
	public ActivityTaskAdapter(List<ActivityRewardListBean.ActivityBean> list, Activity c) {
		super(list, c);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ActivityTaskViewHolder holder;
		// The row is inflated with a null parent and cached with its holder only when no recycled
		// view is offered; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_task, null);
			holder = new ActivityTaskViewHolder();
			holder.layout = (LinearLayout)convertView.findViewById(R.id.item_activity_task_activity_layout);
			holder.number = (TextView)convertView.findViewById(R.id.item_activity_task_number);
			holder.describe = (TextView)convertView.findViewById(R.id.item_activity_task_describe);
			holder.time = (TextView)convertView.findViewById(R.id.item_activity_task_time);
			holder.reward = (TextView)convertView.findViewById(R.id.item_activity_task_reward);
			holder.saleCount = (TextView)convertView.findViewById(R.id.item_activity_task_sale_count);
			holder.seeOrder = (TextView)convertView.findViewById(R.id.item_activity_task_see_order);
			convertView.setTag(holder);
		} else {
			holder = (ActivityTaskViewHolder) convertView.getTag();
		}
		
		final ActivityRewardListBean.ActivityBean bean = items.get(position);
		holder.number.setText(bean.getActivityCode());
		holder.describe.setText(bean.getActivityDescribe());
		holder.time.setText(bean.getActivityTime());
		holder.reward.setText(bean.getActivityReward());
		holder.saleCount.setText(bean.getFinishCount());
		// A listener is set on every bind and captures the final bean, so a recycled row always
		// opens the orders of the activity it currently shows.
		holder.seeOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When context is null the click does nothing instead of building an Intent.
				if (context != null){
					Intent intent = new Intent(context, SaleActivityOrderActivity.class);
					intent.putExtra("activityCode", bean.getActivityCode());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	class ActivityTaskViewHolder {
		LinearLayout layout;
		TextView number;
		TextView describe;
		TextView time;
		TextView reward;
		TextView saleCount;
		TextView seeOrder;
	}
}

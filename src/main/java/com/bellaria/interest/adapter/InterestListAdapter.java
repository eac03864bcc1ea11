/*
 * Renders one row per supplier interest entry. The row shows the supplier name, "current/total"
 * progress text, count, scale and a bonus with a 元 suffix. A two-part bar is sized by LinearLayout
 * weights. The same recycle pattern applies: inflate and cache views in a ListViewHolder tag once,
 * then rebind every field on each call.
 */
package com.bellaria.interest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.interest.bean.InterestListBean.InterestBean;

import java.util.List;

public class InterestListAdapter extends BaseAdapterExt<InterestBean> {

	public InterestListAdapter(List<InterestBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interest, null);
			holder = new ListViewHolder();

			holder.supplier = (TextView) convertView.findViewById(R.id.item_interest_supplier);
			holder.progressText = (TextView) convertView.findViewById(R.id.item_interest_progress_text);
			holder.interestCount = (TextView) convertView.findViewById(R.id.item_interest_interestcount);
			holder.decreaseScale = (TextView) convertView.findViewById(R.id.item_interest_decreasescale);
			holder.distributeBonus = (TextView) convertView.findViewById(R.id.item_interest_distributebonus);
			holder.progress = (View) convertView.findViewById(R.id.item_interest_progress);
			holder.remainProgress = (View) convertView.findViewById(R.id.item_interest_remain_progress);

			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		InterestBean bean = items.get(position);
		holder.supplier.setText(bean.getSupplierName());
		holder.progressText.setText(bean.getInterestCurrent() + "/" + bean.getInterestTotal());
		// Concatenating with "" turns the double into text, so a count of 3 appears as "3.0".
		holder.interestCount.setText("" + bean.getInterestCount());
		holder.decreaseScale.setText(bean.getDecreaseScale());
		holder.distributeBonus.setText(bean.getDistributeBonus() + "元");

		// The filled and remaining parts are siblings in a LinearLayout that share space by
		// weight. For example, current 3 and total 10 give weights 3 and 7, so the filled part
		// takes 30% of the weighted space. The cast requires the parent of both views to be a
		// LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.progress.getLayoutParams();
		layoutParams.weight = bean.getInterestCurrent();
		// setLayoutParams makes the view request a new layout. Changing the weight on the params
		// object alone would not resize a row that is already laid out.
		holder.progress.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.remainProgress.getLayoutParams();
		layoutParams1.weight = bean.getInterestTotal() - bean.getInterestCurrent();
		holder.remainProgress.setLayoutParams(layoutParams1);

		return convertView;
	}

	/**
	 * Caches the row's child views. progress and remainProgress are the two weighted halves of the
	 * bar.
	 */
	class ListViewHolder {
		private TextView supplier;
		private TextView progressText;
		private TextView interestCount;
		private TextView decreaseScale;
		private TextView distributeBonus;
		private View progress;
		private View remainProgress;
	}

}

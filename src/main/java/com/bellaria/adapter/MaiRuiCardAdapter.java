/*
 * Shows a member's stored-value cards, one row each with the remaining amount, the original total
 * and the expiry date. The adapter keeps its own ArrayList reference to the items and overrides
 * the count, item and id lookups to read from it, so each row's position doubles as its item id. A
 * row's look is chosen from the card's state and colour strings, after the defaults are reset on
 * every bind.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.MairuiCardListBean;
import com.bellaria.activity.bean.MairuiCardListBean.MairuiCardBean;

import java.util.ArrayList;
import java.util.List;

public class MaiRuiCardAdapter extends BaseAdapterExt<MairuiCardListBean.MairuiCardBean>{

	private ArrayList<MairuiCardBean> items ;
	private Activity activity;
	
	public MaiRuiCardAdapter(List<MairuiCardBean> items,
			Activity context, AbsListView mAbsListView) {
		super(items, context, mAbsListView);
		// The caller must supply an ArrayList; for any other List implementation this cast throws
		// ClassCastException.
		this.items = (ArrayList<MairuiCardBean>) items;
		this.activity = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MairuiCardBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MaiRuiCardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_member_mairuicard, null);
			holder = new MaiRuiCardViewHolder();

			holder.canUseMoneyText = (TextView) convertView.findViewById(R.id.item_member_mairuicard_canuse_money);
			holder.useMoneyText = (TextView) convertView.findViewById(R.id.item_member_mairuicard_use_money);
			holder.canUseDateText = (TextView)convertView.findViewById(R.id.item_member_mairuicard_canuse_date);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.item_member_mairuicard_statu_img);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.item_member_mairuicard_select_img);
			holder.canUseLayout = (LinearLayout) convertView.findViewById(R.id.mairuicard_canuse_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (MaiRuiCardViewHolder) convertView.getTag();
		}
		
		MairuiCardBean tour = items.get(position);
		// Resets the select marker, the text colour and the grey background before branching,
		// because a recycled row may still carry the styling of a previous card.
		holder.selectImage.setVisibility(View.GONE);
		holder.useMoneyText.setTextColor(Color.BLACK);
		holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_c2c2c2_bg);
		// State "2" shows the not_use_icon marker and keeps the grey defaults; any other state
		// hides the marker and then styles the row by colour.
		if ("2".equals(tour.getMairuicardState())) {
			holder.statusImage.setVisibility(View.VISIBLE);
			holder.statusImage.setBackgroundResource(R.drawable.not_use_icon);
		} else {
			holder.statusImage.setVisibility(View.GONE);
			// Only "red", "blue" and "green" change the styling, each setting a matching text
			// colour and background. An unknown colour, or a null one, leaves the defaults, since
			// equals is called on the literal.
			if ("red".equals(tour.getMairuicardColor())) {
				holder.useMoneyText.setTextColor(Color.parseColor("#fa9899"));
				holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_fa9899_bg);
			} else if ("blue".equals(tour.getMairuicardColor())) {
				holder.useMoneyText.setTextColor(Color.parseColor("#7ea8ce"));
				holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_7ea8ce_bg);
			} else if ("green".equals(tour.getMairuicardColor())) {
				holder.useMoneyText.setTextColor(Color.parseColor("#74d2d4"));
				holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_74d2d4_bg);
			}
		}

		holder.canUseMoneyText.setText(tour.getMairuicardCanUseMoney());
		// A total of 100 produces the label 原100元麦瑞卡.
		holder.useMoneyText.setText("原" + tour.getMairuicardTotalMoney() + "元麦瑞卡");
		holder.canUseDateText.setText("有效期至" + tour.getMairuicardEndTime());
		return convertView;
	}

	private class MaiRuiCardViewHolder {
		TextView canUseMoneyText;
		TextView useMoneyText;
		TextView canUseDateText;
		ImageView statusImage;
		ImageView selectImage;
		LinearLayout canUseLayout;
	}

}

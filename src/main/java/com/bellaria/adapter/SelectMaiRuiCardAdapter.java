/*
 * Adapter for a list of card entries that the user ticks to select. Selection state lives in the
 * hosting SelectMaiRuiCardActivity's selects collection, keyed by card ID, so it survives view
 * recycling. Each row's tick image reads that collection when drawn and toggles it on click. Rows
 * are coloured by the card's colour string and filled with its money and end-date text.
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
import com.bellaria.activity.SelectMaiRuiCardActivity;
import com.bellaria.activity.bean.MairuiCardListBean;
import com.bellaria.activity.bean.MairuiCardListBean.MairuiCardBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMaiRuiCardAdapter extends BaseAdapterExt<MairuiCardListBean.MairuiCardBean> {
	
	/**
	 * This is the same list object passed to the superclass, cast to ArrayList, so a List of
	 * another implementation throws ClassCastException here.
	 */
	private ArrayList<MairuiCardListBean.MairuiCardBean> items;
	 SelectMaiRuiCardActivity activity;

	public SelectMaiRuiCardAdapter(
			List<MairuiCardListBean.MairuiCardBean> data, Activity context,
			AbsListView listView) {
		super(data, context, listView);
		this.items = (ArrayList<MairuiCardListBean.MairuiCardBean>) data;
		// The context must be a SelectMaiRuiCardActivity, because getView and the click handler
		// read its selects collection.
		this.activity = (SelectMaiRuiCardActivity) context;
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
		MairuiCardViewHolder holder;
		if (convertView == null){
			// Inflating with a null parent means the root's layout_ attributes are not applied
			// from the list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_member_mairuicard, null);
			holder = new MairuiCardViewHolder();
			holder.canUseMoney = (TextView) convertView.findViewById(R.id.item_member_mairuicard_canuse_money);
			holder.useMoney = (TextView) convertView.findViewById(R.id.item_member_mairuicard_use_money);
			holder.canUseDate = (TextView) convertView.findViewById(R.id.item_member_mairuicard_canuse_date);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.item_member_mairuicard_statu_img);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.item_member_mairuicard_select_img);
			holder.canUseLayout = (LinearLayout) convertView.findViewById(R.id.mairuicard_canuse_layout);
			convertView.setTag(holder);
		} else {
			holder = (MairuiCardViewHolder) convertView.getTag();
		}

		final MairuiCardBean bean = items.get(position);

		holder.selectImage.setVisibility(View.VISIBLE);
		// The tick is redrawn from selects on every bind, because a recycled view still shows the
		// previous card's state.
		if (activity.selects.contains(bean.getMairuicardID()))
			holder.selectImage.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
		else
			holder.selectImage.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
		// Captured so the listener redraws the image it is attached to. A new listener replaces
		// the old one on each bind, so it always refers to the current bean.
		final ImageView selectView = holder.selectImage;
		holder.selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking toggles membership: a selected card's ID is removed and an unselected
				// one's is added. Only this row's image is redrawn, without notifying the adapter.
				if (activity.selects.contains(bean.getMairuicardID())) {
					activity.selects.remove(bean.getMairuicardID());
					selectView.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
				} else {
					activity.selects.add(bean.getMairuicardID());
					selectView.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
				}
			}
		});

		// Defaults are restored first because a recycled row may still carry another card's
		// colours; an unknown colour keeps black text on the c2c2c2 background.
		holder.useMoney.setTextColor(0xff000000);
		holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_c2c2c2_bg);
		holder.statusImage.setVisibility(View.GONE);
		// The literal is the receiver of equals, so a null colour falls through to the defaults
		// instead of throwing.
		if ("red".equals(bean.getMairuicardColor())) {
			holder.useMoney.setTextColor(Color.parseColor("#fa9899"));
			holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_fa9899_bg);
		} else if ("blue".equals(bean.getMairuicardColor())) {
			holder.useMoney.setTextColor(Color.parseColor("#7ea8ce"));
			holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_7ea8ce_bg);
		} else if ("green".equals(bean.getMairuicardColor())) {
			holder.useMoney.setTextColor(Color.parseColor("#74d2d4"));
			holder.canUseLayout.setBackgroundResource(R.drawable.mairuicard_74d2d4_bg);
		}
		holder.canUseMoney.setText(bean.getMairuicardCanUseMoney());
		holder.useMoney.setText("原" + bean.getMairuicardTotalMoney() + "元麦瑞卡");
		holder.canUseDate.setText("有效期至" + bean.getMairuicardEndTime());

		return convertView;
	}

	private class MairuiCardViewHolder {
		TextView canUseMoney;
		TextView useMoney;
		TextView canUseDate;
		ImageView statusImage;

		ImageView selectImage;
		LinearLayout canUseLayout;
	}

}

/*
 * Lists an agent's product sales, each row with a picture, a product name, the fame earned and the
 * points earned. A flag fixed at construction decides whether every row shows the weekly figures
 * or the all-time totals. Rows are recycled through a holder kept in the view's tag.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberAgentProductSaleBean;

import java.util.List;

public class MemberAgentSellInfoAdapter extends BaseAdapterExt<MemberAgentProductSaleBean.ProductSaleBean> {
	private boolean isWeek = false;// true 显示周信息 false 显示总信息

	public MemberAgentSellInfoAdapter(List<MemberAgentProductSaleBean.ProductSaleBean> items, Activity context, boolean isWeek, AbsListView mAbsListView) {
		super(items, context, mAbsListView);
		this.isWeek = isWeek;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberAgentSellInfoViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_member_agent_sellerinfo, null);
			holder = new MemberAgentSellInfoViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.imgProduct);
			holder.productNameText = (TextView) convertView.findViewById(R.id.textProductName);
			holder.fameText = (TextView) convertView.findViewById(R.id.textFame);
			holder.pointText = (TextView) convertView.findViewById(R.id.textPoint);

			convertView.setTag(holder);
		} else {
			holder = (MemberAgentSellInfoViewHolder) convertView.getTag();
		}
		final MemberAgentProductSaleBean.ProductSaleBean item = items.get(position);

		holder.productNameText.setText(item.productTitle);
		// With isWeek true and weekFames 5, the line reads 获得名望值:5; with isWeek false, totalFames
		// is shown instead. The points line follows the same rule.
		holder.fameText.setText("获得名望值:" + (isWeek ? item.weekFames : item.totalFames));
		holder.pointText.setText("获得积分:" + (isWeek ? item.weekPoints : item.totalPoints));

		// The placeholder is set before loading, so a recycled row does not keep showing the
		// previous product's picture while the new one loads.
		holder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
		showImage(item.picPath, holder.image, getListView(),null);
		return convertView;
	}

	class MemberAgentSellInfoViewHolder {
		ImageView image;
		TextView productNameText;
		TextView fameText;
		TextView pointText;
	}
}

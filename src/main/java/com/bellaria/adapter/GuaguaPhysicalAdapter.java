/*
 * Shows scratch-card prize records for physical goods, each row with a picture, a title, a time
 * and a delivery section. The item's status flag decides which delivery view appears. When the
 * flag is set, the stored consignee, phone, address and order state are shown. Otherwise the
 * address block is hidden and the state text becomes a prompt that opens the address manager for a
 * result. That result returns to the hosting HomeGuaguaAwardActivity, with the row position passed
 * along as "location".
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeGuaguaAwardActivity;
import com.bellaria.activity.bean.GuaguaAwardBean;
import com.bellaria.address.activity.AddressMangerActivity;

import java.util.List;

/**
 * 刮刮卡中奖记录
 */
public class GuaguaPhysicalAdapter extends BaseAdapterExt<GuaguaAwardBean> {
	/**
	 * Shadows the base class context with the host cast to HomeGuaguaAwardActivity, so that
	 * class's own launch methods can be called. Passing any other Activity throws
	 * ClassCastException.
	 */
	HomeGuaguaAwardActivity context;

	public GuaguaPhysicalAdapter(List<GuaguaAwardBean> items, Activity context, ViewGroup mListView) {
		super(items, context, mListView);
		this.context = (HomeGuaguaAwardActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		GuaguaPhysicalViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guagua_physical, parent, false);

			holder = new GuaguaPhysicalViewHolder();
			holder.stateText = (TextView) convertView.findViewById(R.id.guagua_member_win_state);
			holder.image = (ImageView) convertView.findViewById(R.id.guagua_member_win_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.guagua_member_win_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.guagua_member_win_price);

			holder.addressLayout = convertView.findViewById(R.id.guagua_member_win_addresslayout);
			holder.addressText = (TextView) convertView.findViewById(R.id.guagua_member_win_address);
			holder.consigneeText = (TextView) convertView.findViewById(R.id.guagua_member_win_consignee);

			holder.phoneText = (TextView) convertView.findViewById(R.id.guagua_member_win_phonenumber);

			holder.goodsLayout = (RelativeLayout) convertView.findViewById(R.id.guagua_member_goods_layout);

			convertView.setTag(holder);
		} else {
			holder = (GuaguaPhysicalViewHolder) convertView.getTag();
		}
		final GuaguaAwardBean item = getItem(position);

		// The thumbnail is preferred; the full picture path is used only when the thumbnail path
		// is null.
		if( item.getPicPathThumb() != null ){
			showImage(item.getPicPathThumb(), holder.image, getListView(), null);
		}else{
			showImage(item.getPicPath(), holder.image, getListView(), null);
		}
		
		holder.titleText.setText(item.getTitle());
		// The view held as priceText carries the record's time.
		holder.priceText.setText(item.getTime());

		// Tapping the goods area opens the product details for the record's object id, sent under
		// "proId".
		holder.goodsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("proId", item.getObjId());
				intent.setClass(context, GoodsDetailsActivity.class);
				context.startActivityDonotSingleTop(intent);
			}
		});

		if (item.isStatus()) {
			// 显示收货人信息
			holder.addressLayout.setVisibility(View.VISIBLE);

			holder.consigneeText.setText("收货人：" + item.getOrderUser());
			holder.phoneText.setText("" + item.getOrderMobiel());
			holder.addressText.setText("收货地址：" + item.getOrderAddress());
			holder.stateText.setText(item.getOrderState());
			// Clears any prompt listener that a recycled row may carry from an earlier unconfirmed
			// record, so rows with delivery details do not open the address screen.
			holder.stateText.setOnClickListener(null);

		} else {
			// 通知用户输入收货信息
			holder.addressLayout.setVisibility(View.GONE);
			holder.stateText.setText("恭喜您获得本期商品，点击选择收货地址");
			holder.stateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddressMangerActivity.class);
					intent.putExtra("from", "yyg");
					// The row position is sent with request code 100 so the returned address can
					// be matched to this record; position is declared final so the listener can
					// capture it.
					intent.putExtra("location", position);
					context.startActivityForResult(intent, 100);
				}
			});
		}
		return convertView;
	}

	private class GuaguaPhysicalViewHolder {
		RelativeLayout goodsLayout;
		ImageView image;
		TextView titleText;
		TextView priceText;
		TextView stateText;
		View addressLayout;
		TextView addressText;
		TextView consigneeText;
		TextView phoneText;
	}

}

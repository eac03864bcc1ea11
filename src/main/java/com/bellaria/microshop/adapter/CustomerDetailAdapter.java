/*
 * Binds a customer's orders into rows that switch between two layouts by goods count. One goods
 * entry gets a single layout with image, title, price and quantity. Two or more get a strip of up
 * to three thumbnails plus a "more" icon and a summed item count. Each bind first hides both
 * layouts and clears the count, then shows the one the order needs, so a recycled row never keeps
 * the previous order's layout. A null or empty goods list leaves only order code and state
 * visible.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.bean.CustomerDetailBean;
import com.util.image.ImageLoader;

import java.util.ArrayList;

public class CustomerDetailAdapter extends BaseAdapterExt<CustomerDetailBean.Order> {
	
	public CustomerDetailAdapter(ArrayList<CustomerDetailBean.Order> list, Activity c,
								 AbsListView lv) {
		super(list, c, lv);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final CustomerDetailViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_customer_detail_layout, parent,false);
			holder = new CustomerDetailViewHolder();
			holder.orderId = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_orderid);
			holder.state = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_state);
			holder.count = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_count);
			holder.goodTitle = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_single_good_title);
			holder.goodPrice = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_single_good_price);
			holder.goodCount = (TextView)convertView.findViewById(R.id.adapter_customer_item_saleorder_single_good_count);
			holder.firstImg = (ImageView)convertView.findViewById(R.id.adapter_customer_item_saleorder_img_first);
			holder.secondImg = (ImageView)convertView.findViewById(R.id.adapter_customer_item_saleorder_img_second);
			holder.thirdImg = (ImageView)convertView.findViewById(R.id.adapter_customer_item_saleorder_img_third);
			holder.singleGoodImg = (ImageView)convertView.findViewById(R.id.adapter_customer_item_saleorder_single_good_img);
			holder.moreIcon = (ImageView)convertView.findViewById(R.id.adapter_customer_item_saleorder_icon_more);
			holder.variousGoodsLayout = (LinearLayout)convertView.findViewById(R.id.adapter_customer_item_saleorder_variou_goods_layout);
			holder.singleGoodLayout = (RelativeLayout)convertView.findViewById(R.id.adapter_customer_item_saleorder_single_good_layout);
			holder.moreIconLayout = (LinearLayout)convertView.findViewById(R.id.adapter_customer_item_saleorder_icon_moreLayout);
			convertView.setTag(holder);
		} else {
			holder = (CustomerDetailViewHolder) convertView.getTag();
		}
		CustomerDetailBean.Order item = getItem(position);
		holder.orderId.setText("订单号  "+item.getOrderCode());
		// Concatenating with an empty string hands the state to setText as a String.
		holder.state.setText(""+item.getOrderState());
		int count = 0;
		// The reset happens before the branches below, so a row that earlier showed another order
		// starts blank.
		holder.singleGoodLayout.setVisibility(View.GONE);
		holder.variousGoodsLayout.setVisibility(View.GONE);
		holder.count.setText("");
		if(item.getGoodsList()!=null){
			if(item.getGoodsList().size()>1){
				holder.singleGoodLayout.setVisibility(View.GONE);
				holder.variousGoodsLayout.setVisibility(View.VISIBLE);
				// There are four slots, and the last is the "more" icon, which gets no image and
				// is visible only when the order has at least four goods. Slots past the goods
				// count become INVISIBLE and keep their space. With 2 goods, the first and second
				// images show while the third and the more icon are hidden. With 5 goods, three
				// thumbnails load and the more icon shows.
				ImageView[] img = {holder.firstImg,holder.secondImg,holder.thirdImg,holder.moreIcon};
				for(int i = 0;i<img.length;i++){
					if(i < item.getGoodsList().size()){
						img[i].setVisibility(View.VISIBLE);
						if(i!=img.length-1){
							ImageLoader.display(context, item.getGoodsList().get(i).getGoodsImgUrl(),img[i]);
						}
					}else{
						img[i].setVisibility(View.INVISIBLE);
					}
				}
				// The total adds quantities, not lines: amounts 2, 1 and 3 give "共  6 件".
				for(int i = 0;i<item.getGoodsList().size();i++){
					count = count + item.getGoodsList().get(i).getAmount();
				}
				holder.count.setText("共  "+count+" 件");
			}else if(item.getGoodsList().size()==1){
				holder.singleGoodLayout.setVisibility(View.VISIBLE);
				holder.variousGoodsLayout.setVisibility(View.GONE);
				ImageLoader.display(context,item.getGoodsList().get(0).getGoodsImgUrl(), holder.singleGoodImg);
				holder.goodTitle.setText(item.getGoodsList().get(0).getDescribe());
				holder.goodPrice.setText("¥"+item.getGoodsList().get(0).getPrice());
				holder.goodCount.setText("x"+item.getGoodsList().get(0).getAmount());
			}
		}
		return convertView;
	}
	private class CustomerDetailViewHolder {
		TextView orderId,state,count,goodTitle,goodPrice,goodCount;
		ImageView firstImg,secondImg,thirdImg,singleGoodImg,moreIcon;
		LinearLayout variousGoodsLayout,moreIconLayout;
		RelativeLayout singleGoodLayout;
	}
}

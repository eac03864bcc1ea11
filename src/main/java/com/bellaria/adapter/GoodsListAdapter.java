/*
 * Binds Performance items to goods list rows that have an image, a name, a price and points. Row
 * views are looked up once per inflated row and reused through a holder stored in the view's tag.
 * Each bind resets the name to empty, the price to a bare "¥" and the points to the "积分：" label,
 * and passes a null path to showImage, so no field of the item is read.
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
import com.bellaria.activity.bean.PerformanceListBean;

import java.util.List;

public class GoodsListAdapter extends BaseAdapterExt<PerformanceListBean.Performance>{

	public GoodsListAdapter(List<PerformanceListBean.Performance> list,Activity activity,AbsListView absListView){
		super(list,activity);
	}

	@Override
	public View getView(final int position,View convertView,ViewGroup parent){
		GoodsListHolder holder=null;
		if(convertView==null){

			convertView=LayoutInflater.from(context).inflate(R.layout.goods_list_item,null);

			holder=new GoodsListHolder();

			holder.image=(ImageView) convertView.findViewById(R.id.goodsList_listView_item_image);
			holder.name=(TextView) convertView.findViewById(R.id.goodsList_listView_item_name);
			holder.price=(TextView) convertView.findViewById(R.id.goodsList_listView_item_price);
			holder.points=(TextView) convertView.findViewById(R.id.goodsList_listView_item_points);

			convertView.setTag(holder);

		}else{
			holder=(GoodsListHolder) convertView.getTag();
		}

		showImage(null,holder.image,getListView(),null);
		holder.name.setText("");
		holder.price.setText("¥");
		holder.points.setText("积分：");

		return convertView;
	}

	/**
	 * Caches the four row views so that a recycled row skips the findViewById lookups.
	 */
	public class GoodsListHolder{
		public ImageView image;

		public TextView  name;
		public TextView  price;
		public TextView  points;

	}
}

/*
 * Shows a goods list two items per row, so each adapter position covers one pair of list entries.
 * The row count is fixed in the constructor from the list size. getView maps row n to list indices
 * 2n (left) and 2n+1 (right) and reuses the holder stored as the view tag. When the list length is
 * odd, the right half of the last row is hidden. Tapping either half shows a toast with that
 * item's list index.
 */
package com.bellaria.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.bean.ChannelGoodsBean;
import com.util.image.ImageLoader;

import java.util.ArrayList;

public class ChannelGoodsAdapter extends BaseAdapter{
	ChannelActivity             activity;
	private ArrayList<ChannelGoodsBean> mList;
	/**
	 * Number of rows, fixed when the adapter is built; later changes to mList do not update it.
	 */
	private int                        mCount;

	public ChannelGoodsAdapter(ChannelActivity activity, ArrayList<ChannelGoodsBean> list) {
		this.activity = activity;
		mList = list;
		// This is the list size divided by two, rounded up: 4 items give 2 rows, and 5 items give
		// 3.
		if (mList.size() % 2 == 0) {
			// 偶数
			mCount = mList.size() / 2;
		} else {
			mCount = mList.size() / 2 + 1;
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position itself, not a bean, because one row holds two items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChannelItemHolder holder;
		if (convertView == null) {
			convertView.setTag(null);
			holder = null;
		} else {
			holder = (ChannelItemHolder) convertView.getTag();
		}
		
		
		ImageLoader.display(activity,
				"//img.shop.example/upload/adpic/2017/05/10/1494381078292.jpg", holder.imageLeft);
		holder.titleLeft.setText(mList.get(position*2).getTitle());
		holder.priceLeft.setText(mList.get(position*2).getPrice());
		holder.clickLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "第" + position * 2 + "个条目", Toast.LENGTH_SHORT).show();
			}
		});
		
		// The right half is hidden only on the last row of an odd-length list. For example, with 5
		// items, row 2 shows index 4 on the left and has no index 5. It is made visible again in
		// the else branch, because recycled rows can arrive hidden.
		if ((mList.size() % 2 == 1) && (mList.size() / 2 == position)) {
			//这里要隐藏；
			holder.layoutRight.setVisibility(View.INVISIBLE);
			holder.layoutRight.setClickable(false);
		} else {
			holder.layoutRight.setVisibility(View.VISIBLE);
			ImageLoader.display(activity,
					"//img.shop.example/upload/adpic/2017/05/10/1494381078292.jpg", holder.imageRight);
			holder.titleRight.setText(mList.get(position*2+1).getTitle());
			holder.priceRight.setText(mList.get(position*2+1).getPrice());
			holder.clickRight.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, "第" + (position * 2 + 1) + "个条目", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return convertView;
	}

	public static class ChannelItemHolder {
		LinearLayout layoutLeft, layoutRight;
		ImageView    imageLeft, imageRight;
		TextView     titleLeft, titleRight;
		TextView     priceLeft, priceRight;
		ImageView    clickLeft, clickRight;
	}

}

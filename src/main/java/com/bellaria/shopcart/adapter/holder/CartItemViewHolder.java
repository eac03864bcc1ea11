package com.bellaria.shopcart.adapter.holder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellaria.shopcart.adapter.ShopCartHolder;

/**
 * Views of one activity block of the shopping cart (R.layout.shopcart_item): the activity header,
 * the add/exchange link and the container of its product rows.
 */
public class CartItemViewHolder extends ShopCartHolder {
	public RelativeLayout activityLayout;
	public TextView activityName;
	public TextView activityDescribe;
	public TextView activityStateDescribe;
	public TextView activityUrl;
	public TextView addText;
	public LinearLayout products;
}

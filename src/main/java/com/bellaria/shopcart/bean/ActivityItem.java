package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.ShopCartActivity;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.adapter.ShopCartHolder;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.util.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One activity of a partner in the cart (a promotion, or no activity at all) with its cart lines
 * and presents, as the cart reply (methods 805, 807, 808) sends it. The cart screen wraps each one
 * in a subclass that draws its row; this class draws the plain row: no activity header, no
 * presents, only the products.
 */
public class ActivityItem implements Serializable {
	/** 0 for products that belong to no activity */
	private int activityId;
	private String activityImg;
	/** the activity's name */
	private String activity;
	private String activityTitle;
	private String description;
	/** -1 the activity does not apply; 0 its condition is not met yet; 1 it is met */
	private int state;
	private String stateDescription;
	private String diffPrice;
	private String favourableMoney;
	/** 0 the header link leads back to shopping, otherwise it opens activityAppUrl */
	private int activityType;
	private String activityAppUrl;
	private ArrayList<CartItem> cartItems;
	private ArrayList<PresentItem> presents;

	public ActivityItem() {
	}

	/**
	 * Copies every field of the given item, so the wrapping row shows the same data.
	 */
	protected ActivityItem(ActivityItem item) {
		setActivityId(item.getActivityId());
		setActivityImg(item.getActivityImg());
		setActivity(item.getActivity());
		setActivityTitle(item.getActivityTitle());
		setDescription(item.getDescription());
		setState(item.getState());
		setStateDescription(item.getStateDescription());
		setDiffPrice(item.getDiffPrice());
		setFavourableMoney(item.getFavourableMoney());
		setActivityType(item.getActivityType());
		setActivityAppUrl(item.getActivityAppUrl());
		setCartItems(item.getCartItems());
		setPresents(item.getPresents());
	}

	/**
	 * Inflates a fresh row on every call and stores the holder as the view's tag.
	 */
	public View getItemView(ShopCartHolder holder, Activity mContext, ViewGroup parent) {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_item, parent, false);
		infalteHolder(holder, convertView);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * The holder must be a CartItemViewHolder.
	 */
	public void infalteHolder(ShopCartHolder holder, View convertView) {
		CartItemViewHolder myHolder = (CartItemViewHolder) holder;
		myHolder.activityLayout = (RelativeLayout) convertView.findViewById(R.id.shopcart_item_activity);
		myHolder.activityName = (TextView) convertView.findViewById(R.id.shopcart_item_activityname);
		myHolder.activityDescribe = (TextView) convertView.findViewById(R.id.shopcart_item_activity_describe);
		myHolder.activityStateDescribe = (TextView) convertView.findViewById(R.id.shopcart_item_activity_state_describe);
		myHolder.activityUrl = (TextView) convertView.findViewById(R.id.shopcart_item_activity_url);
		myHolder.addText = (TextView) convertView.findViewById(R.id.shopcart_item_add_text);
		myHolder.products = (LinearLayout) convertView.findViewById(R.id.shopcart_item_products);
	}

	/**
	 * The plain row has no activity header.
	 */
	public void getHeaderView(ActivityItem activityItem, ShopCartHolder holder, Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.activityLayout.setVisibility(View.GONE);
	}

	/**
	 * The plain row offers no presents to pick.
	 */
	public void getPresentTitleView(ActivityItem activityItem, ShopCartHolder holder, Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.addText.setVisibility(View.GONE);
	}

	/**
	 * Clears the product container and adds one row per cart line, with a separator between two
	 * lines and none after the last.
	 */
	public void getCartItemView(ActivityItem activityItem, ShopCartHolder holder, ShopCartFragment fragment) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.products.removeAllViews();
		ArrayList<CartItem> mArrayList = CartItem.handCartItem(activityItem);
		for (int i = 0; i < mArrayList.size(); i++) {
			CartItem cartItem = mArrayList.get(i);
			View view = cartItem.getItemView(cartItem, mHolder, fragment);
			mHolder.products.addView(view);
			if (i < mArrayList.size() - 1) {
				LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(
						fragment.getThisContext()).inflate(R.layout.shopcart_main_line, null);
				mHolder.products.addView(lineLayout);
			}
		}
	}

	/**
	 * The same product rows on ShopCartActivity.
	 */
	public void getCartItemView(ActivityItem activityItem, ShopCartHolder holder, ShopCartActivity activity) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.products.removeAllViews();
		ArrayList<CartItem> mArrayList = CartItem.handCartItem(activityItem);
		for (int i = 0; i < mArrayList.size(); i++) {
			CartItem cartItem = mArrayList.get(i);
			View view = cartItem.getItemView(cartItem, mHolder, activity);
			mHolder.products.addView(view);
			if (i < mArrayList.size() - 1) {
				LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(activity).inflate(
						R.layout.shopcart_main_line, null);
				mHolder.products.addView(lineLayout);
			}
		}
	}

	/**
	 * The plain row draws no presents.
	 */
	public void getPresentView(ActivityItem activityItem, ShopCartHolder holder, Activity mContext) {
	}

	/**
	 * Fills the row from activityItem: header, present title, products, then presents (which are
	 * appended after the products).
	 */
	public void initData(ActivityItem activityItem, ShopCartHolder holder, ShopCartFragment fragment) {
		getHeaderView(activityItem, holder, fragment.getThisContext());
		getPresentTitleView(activityItem, holder, fragment.getThisContext());
		getCartItemView(activityItem, holder, fragment);
		getPresentView(activityItem, holder, fragment.getThisContext());
	}

	/**
	 * Fills the row the same way on ShopCartActivity, the screen given as mContext.
	 */
	public void initData(ActivityItem activityItem, ShopCartHolder holder, Activity mContext) {
		getHeaderView(activityItem, holder, mContext);
		getPresentTitleView(activityItem, holder, mContext);
		getCartItemView(activityItem, holder, (ShopCartActivity) mContext);
		getPresentView(activityItem, holder, mContext);
	}

	protected void showImage(ImageView imageView, String url, Activity mContext) {
		ImageLoader.display(mContext, url, imageView);
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public void setActivityImg(String activityImg) {
		this.activityImg = activityImg;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public String getDiffPrice() {
		return diffPrice;
	}

	public void setDiffPrice(String diffPrice) {
		this.diffPrice = diffPrice;
	}

	public String getFavourableMoney() {
		return favourableMoney;
	}

	public void setFavourableMoney(String favourableMoney) {
		this.favourableMoney = favourableMoney;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getActivityAppUrl() {
		return activityAppUrl;
	}

	public void setActivityAppUrl(String activityAppUrl) {
		this.activityAppUrl = activityAppUrl;
	}

	public ArrayList<CartItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(ArrayList<CartItem> cartItems) {
		this.cartItems = cartItems;
	}

	public ArrayList<PresentItem> getPresents() {
		return presents;
	}

	public void setPresents(ArrayList<PresentItem> presents) {
		this.presents = presents;
	}
}

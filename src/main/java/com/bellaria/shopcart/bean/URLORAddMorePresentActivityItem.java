/*
 * Renders one shopping-cart row for a promotion whose header link either switches the host to the
 * cart fragment or opens the activity's app URL, and whose extra-price presents can be picked on a
 * separate screen. getItemView inflates the row and fills a CartItemViewHolder through
 * infalteHolder, then tags the view with that holder for reuse. initData binds the sections in a
 * fixed order: header, present title, cart goods, then the selected presents. getCartItemView
 * clears the shared products container and getPresentView appends to it, so present rows always
 * follow the goods rows. selectPresent supplies the id of the chosen present, which drives the
 * title label and is handed to the selection screen.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.NewGoodsPresentActivity;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.adapter.ShopCartHolder;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.bellaria.util.ActivityUtils;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.UrlHelper;

import java.util.ArrayList;

/**
 * Row type that shares ActivityItem's data and only changes how the row is built and bound.
 */
public class URLORAddMorePresentActivityItem extends ActivityItem{
	/**
	 * Copies each listed property from a generic ActivityItem one by one, so an existing item can
	 * be rendered with this row layout without re-parsing.
	 */
	public URLORAddMorePresentActivityItem(ActivityItem item){
    	this.setActivityId(item.getActivityId());
    	this.setActivityImg(item.getActivityImg());
    	this.setActivity(item.getActivity());
    	this.setCartItems(item.getCartItems());
    	this.setDescription(item.getDescription());
    	this.setPresents(item.getPresents());
    	this.setState(item.getState());
    	this.setStateDescription(item.getStateDescription());
    	this.setDiffPrice(item.getDiffPrice());
    	this.setFavourableMoney(item.getFavourableMoney());
    	this.setActivityType(item.getActivityType());
    	this.setActivityAppUrl(item.getActivityAppUrl());
    	this.setActivityTitle(item.getActivityTitle());
    }
	
	@Override
	public View getItemView(ShopCartHolder holder, Activity mContext,
			ViewGroup parent) {
		View convertView;
		// Inflating with the parent but attachToRoot false gives the row the parent's layout
		// params while leaving the adapter to attach it.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.shopcart_item, parent, false);
		// Views are looked up before the holder is set as the tag, so a recycled row hands back a
		// fully populated holder.
		this.infalteHolder(holder, convertView);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void infalteHolder(ShopCartHolder holder, View convertView) {
		// The holder must be a CartItemViewHolder; any other ShopCartHolder fails this cast.
		CartItemViewHolder myHolder = (CartItemViewHolder)holder;
		myHolder.activityLayout=(RelativeLayout)convertView.findViewById(R.id.shopcart_item_activity);
		myHolder.activityName=(TextView)convertView.findViewById(R.id.shopcart_item_activityname);
		myHolder.activityDescribe=(TextView)convertView.findViewById(R.id.shopcart_item_activity_describe);
		myHolder.activityStateDescribe=(TextView)convertView.findViewById(R.id.shopcart_item_activity_state_describe);
		myHolder.activityUrl=(TextView)convertView.findViewById(R.id.shopcart_item_activity_url);
		myHolder.addText=(TextView)convertView.findViewById(R.id.shopcart_item_add_text);
		myHolder.products=(LinearLayout)convertView.findViewById(R.id.shopcart_item_products);
	}
	

	@Override
	public void getHeaderView(final ActivityItem activityItem,
			ShopCartHolder holder, final Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.activityLayout.setVisibility(View.VISIBLE);
		mHolder.activityName.setText(activityItem.getActivity());
		mHolder.activityDescribe.setText(activityItem.getDescription());
		// This row type never shows the state description, even on a recycled view that showed it
		// before.
		mHolder.activityStateDescribe.setVisibility(View.GONE);
		mHolder.activityUrl.setVisibility(View.VISIBLE);
		// Only states 0 and 1 set the link text; for any other state the TextView keeps whatever
		// text it already had.
		if (activityItem.getState() == 0) {
			mHolder.activityUrl.setText("去凑单>");

		} else if (activityItem.getState() == 1) {
			mHolder.activityUrl.setText("查看其他活动商品>");
		}
		// A new listener is set on every bind so it captures the item currently shown, not the one
		// a recycled row held before.
		mHolder.activityUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 assumes the host is MainActivityGroup, and the cast fails from any other
				// activity.
				if (activityItem.getActivityType() == 0) {
					((MainActivityGroup) mContext).setShopCartFragment();
				} else {
					// 跳转
					UrlHelper.openUrl(
							v,
							activityItem.getActivityAppUrl(),
							activityItem.getActivityTitle(),
							(App) mContext.getApplication());
				}
			}
		});
	
	}

	@Override
	public void getPresentTitleView(final ActivityItem activityItem,
			ShopCartHolder holder, final Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.addText.setVisibility(View.VISIBLE);
		// Null when no present is selected; otherwise the id of the first selected present.
		final String presentId=selectPresent(activityItem);
		if (!"".equals(getStateDescription().trim())) {
			
		}
		// Label choice, for example: state 0 gives the first label; state 1 with no selected
		// present gives the second; state 1 with a selected present, or any state other than 0 or
		// 1, gives the third.
		if (activityItem.getState() == 0) {
			mHolder.addText.setText("查看换购");
		} else if (activityItem.getState() == 1 && presentId==null) {
			mHolder.addText.setText("选择换购");
		} else {
			mHolder.addText.setText("重新换购");
		}
		mHolder.addText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every branch opens NewGoodsPresentActivity with the same extras; selectPresentId
				// may be null. For states other than 0 and 1 a click does nothing.
				if(activityItem.getState()==0){
					// 点击选择赠品子项目  跳转到换购选择页面
					Intent intent = new Intent(mContext,NewGoodsPresentActivity.class);
					Bundle bundle = new Bundle();
					// The item travels as a Serializable extra, so ActivityItem and everything it
					// holds must be serializable.
					bundle.putSerializable("activityItem", activityItem);
					bundle.putString("selectPresentId", presentId);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else if(activityItem.getState()==1){
					if(presentId==null){
						// 点击选择赠品子项目  跳转到换购选择页面
						Intent intent = new Intent(mContext,NewGoodsPresentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("activityItem", activityItem);
						bundle.putString("selectPresentId", presentId);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}else{
						// 点击选择赠品子项目  跳转到换购选择页面
						Intent intent = new Intent(mContext,NewGoodsPresentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("activityItem", activityItem);
						bundle.putString("selectPresentId", presentId);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
					
				}
			}
			
		});
	}
	@Override 
	public void getCartItemView(final ActivityItem activityItem, ShopCartHolder holder, final ShopCartFragment fragment) {
		CartItemViewHolder mHolder = (CartItemViewHolder)holder;
		// The container may hold rows from an earlier bind; it is cleared here only, so
		// getPresentView must run after this call.
		mHolder.products.removeAllViews();
		ArrayList<CartItem> mArrayList=CartItem.handCartItem(activityItem);
		for (int i = 0; i < mArrayList.size(); i++) {
			CartItem cartItem = mArrayList.get(i);
			View view = cartItem.getItemView(cartItem, mHolder, fragment);
			mHolder.products.addView(view);
			// A divider goes between goods rows but not after the last one: three goods produce
			// two dividers.
			if (i < mArrayList.size() - 1) {
				LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(
						fragment.getThisContext()).inflate(R.layout.shopcart_main_line,
						null);
				mHolder.products.addView(lineLayout);
			}
		}	
	}

	@Override
	public void getPresentView(final ActivityItem activityItem,
			ShopCartHolder holder, final Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder)holder;
		// Only presents whose isSelect is not 0 get a row, appended to the same container after
		// the goods with no divider in between.
		for (int j = 0; j < activityItem.getPresents().size(); j++) {
			final PresentItem presentItem = activityItem.getPresents()
					.get(j);
			if (presentItem.getIsSelect() == 0) {

			} else {
				LinearLayout itemLayout = (LinearLayout) LayoutInflater
						.from(mContext).inflate(
								R.layout.order_item_present, null);
				final ImageView imageView = (ImageView) itemLayout
						.findViewById(R.id.order_item_present_image);
				final ImageView iconImage = (ImageView) itemLayout
						.findViewById(R.id.order_item_present_icon);
				TextView titleView = (TextView) itemLayout
						.findViewById(R.id.order_item_present_title);
				TextView priceView = (TextView) itemLayout
						.findViewById(R.id.order_item_present_price);
				TextView countView = (TextView) itemLayout
						.findViewById(R.id.order_item_present_count);
				final TextView selectVIew = (TextView) itemLayout
						.findViewById(R.id.order_item_present_select_present);

				// Each row is inflated without a parent and is added to the container only at the
				// end of this branch.
				showImage(imageView, presentItem.getImage(), mContext);
				priceView.setText("¥" + presentItem.getPrice());
					// The title text is prefix, title and suffix joined, using only the parts that
					// are non-empty; for example, prefix "AB" and title "xyz" give "ABxyz" and
					// setPrefixColor receives 2 and 3. With neither rule part set, the plain title
					// is shown.
					if (!UrlHelper.isNullOrEmpty(presentItem.getRulePrefix()) && UrlHelper.isNullOrEmpty(presentItem.getRuleSuffix())) {
						ColorSpanBuilder builder = new ColorSpanBuilder(
								presentItem.getRulePrefix()+presentItem.getTitle());
						builder.setPrefixColor(mContext, presentItem
								.getRulePrefix().length(), presentItem.getTitle().length(),
								R.color.f43e66);
						titleView.setText(builder.build());
					} else if (!UrlHelper.isNullOrEmpty(presentItem.getRulePrefix()) && !UrlHelper.isNullOrEmpty(presentItem.getRuleSuffix())) {
						ColorSpanBuilder builder = new ColorSpanBuilder(
								presentItem.getRulePrefix()+presentItem.getTitle()+presentItem.getRuleSuffix());
						builder.setSegmentColor(mContext, presentItem
								.getRulePrefix().length(), presentItem.getTitle().length(),
								presentItem.getRuleSuffix().length(), R.color.f43e66);
						titleView.setText(builder.build());
					} else if (UrlHelper.isNullOrEmpty(presentItem.getRulePrefix()) && !UrlHelper.isNullOrEmpty(presentItem.getRuleSuffix())) {
						ColorSpanBuilder builder = new ColorSpanBuilder(
								presentItem.getTitle()+presentItem.getRuleSuffix());
						builder.setSuffixColor(mContext, presentItem
								.getRuleSuffix().length(), presentItem.getTitle().length(),
								R.color.f43e66);
						titleView.setText(builder.build());
					} else {
						titleView.setText(presentItem.getTitle());
					}
				countView.setText("X" + presentItem.getCount());
				// The select control in this layout is hidden because selection happens on
				// NewGoodsPresentActivity.
				selectVIew.setVisibility(View.GONE);
				iconImage.setImageResource(R.drawable.shopcart_addprice_icon);
				imageView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Context context = mContext;
								// When the host is a live GoodsDetailsActivity, it is finished
								// first so the new details screen replaces it instead of stacking
								// on top.
								if (ActivityUtils.isActivityAlive(mContext)) {
									Activity activity = (Activity) context;
									if (activity instanceof GoodsDetailsActivity) {
										activity.finish();
									}
								}
								// Both branches open the goods details of the present (its id is
								// the goods id) and also pass the present under "presentItem".
								if (((App) mContext.getApplication())
										.isSalable()) {
									Intent mIntent = new Intent(mContext,
											GoodsDetailsActivity.class);
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mIntent.putExtra("proId", presentItem.getId());
									Bundle bundle = new Bundle();
									bundle.putSerializable("presentItem",
											presentItem);
									mIntent.putExtras(bundle);
									mContext.startActivity(mIntent);
								}else {
									Intent intent = new Intent(mContext,
											GoodsDetailsActivity.class);
									intent.putExtra("intentAction", "presentItem");
									intent.putExtra("proId", presentItem.getId());
									Bundle bundle = new Bundle();
									bundle.putSerializable("presentItem",
											presentItem);
									intent.putExtras(bundle);
									mContext.startActivity(intent);
								}
							}
						});
				mHolder.products.addView(itemLayout);

			}
		}
	}

	@Override
	public void initData(ActivityItem activityItem, ShopCartHolder holder,
			ShopCartFragment fragment) {
		// Called in this order because getCartItemView clears the products container that
		// getPresentView then appends to.
		getHeaderView(activityItem, holder, fragment.getThisContext());
		getPresentTitleView(activityItem, holder, fragment.getThisContext());
		getCartItemView(activityItem, holder, fragment);
		getPresentView(activityItem, holder, fragment.getThisContext());
	}

	/**
	 * Returns the id of the first present with isSelect equal to 1, as text; with no presents, or
	 * none marked 1, it returns null. Other non-zero values still get a row in getPresentView but
	 * are not treated as selected here.
	 */
	private String selectPresent(ActivityItem activityItem){
		String presentId=null;
		for (int j = 0; j < activityItem.getPresents().size(); j++) {
			if (activityItem.getPresents()
					.get(j).getIsSelect() == 1) {
				presentId=activityItem.getPresents()
						.get(j).getId()+"";
				break;
			}
		}
		return presentId;
	}
}

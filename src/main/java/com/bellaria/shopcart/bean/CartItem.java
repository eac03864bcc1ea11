package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.ShopCartActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.adapter.ShopCartHolder;
import com.bellaria.user.UserPrefs;
import com.util.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product line of the cart. Selected lines travel to checkout as a Serializable list
 * (extra "productList").
 */
public class CartItem implements Serializable {
	/** the product id */
	private int id;
	private String title;
	private String image;
	private String price;
	private int count;
	/** 1 when the line is selected for checkout */
	private int isSelect;
	/** 1 when the product is on sale */
	private int isPush;
	/** 1 when the user may buy it */
	private int isCanBuy;

	/**
	 * The cart lines of the activity in their server order, as a new list (empty when it has
	 * none).
	 */
	public static ArrayList<CartItem> handCartItem(ActivityItem activityItem) {
		ArrayList<CartItem> items = new ArrayList<CartItem>();
		if (activityItem.getCartItems() != null) {
			items.addAll(activityItem.getCartItems());
		}
		return items;
	}

	/**
	 * Builds the row of one cart line. A line that is on sale and may be bought can be selected
	 * (method 808) and have its count changed (method 807, never below 1); the new cart comes
	 * back to the fragment's handler. The image opens the product's details. Any line can be
	 * removed (method 214), after which the cart reloads (805).
	 */
	public View getItemView(CartItem cartItem, ShopCartHolder holder, final ShopCartFragment fragment) {
		return getItemView(cartItem, fragment.getThisContext(), new Runnable() {
			@Override
			public void run() {
				fragment.showDialog();
			}
		});
	}

	/**
	 * The same row on ShopCartActivity: its loading dialog shows while a change is sent, and the
	 * new cart comes back to its handler.
	 */
	public View getItemView(CartItem cartItem, ShopCartHolder holder, final ShopCartActivity activity) {
		return getItemView(cartItem, activity, new Runnable() {
			@Override
			public void run() {
				activity.showDialog();
			}
		});
	}

	private View getItemView(final CartItem cartItem, final Activity context, final Runnable showDialog) {
		View view = LayoutInflater.from(context).inflate(R.layout.shopcart_product_item, null);
		ImageView selectView = (ImageView) view.findViewById(R.id.shopcart_product_select);
		ImageView imageView = (ImageView) view.findViewById(R.id.shopcart_product_image);
		TextView titleView = (TextView) view.findViewById(R.id.shopcart_product_title);
		TextView priceView = (TextView) view.findViewById(R.id.shopcart_product_price);
		TextView countView = (TextView) view.findViewById(R.id.shopcart_product_count);
		View subView = view.findViewById(R.id.shopcart_product_count_sub);
		View addView = view.findViewById(R.id.shopcart_product_count_add);
		View removeView = view.findViewById(R.id.order_remove);

		titleView.setText(cartItem.getTitle());
		priceView.setText("¥" + cartItem.getPrice());
		countView.setText("" + cartItem.getCount());
		ImageLoader.display(context, cartItem.getImage(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("proId", cartItem.getId());
				context.startActivity(intent);
			}
		});

		final App app = (App) context.getApplication();
		final String userId = UserPrefs.getUserInfo(context).getUserId();
		removeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.run();
				ApiClient.getInstance().removeFromCart("" + cartItem.getId(), app);
				ApiClient.getInstance().removeFavorite(userId, app);
			}
		});

		final boolean buyable = cartItem.getIsPush() == 1 && cartItem.getIsCanBuy() == 1;
		if (buyable && cartItem.getIsSelect() == 1) {
			selectView.setImageResource(R.drawable.icon_fragment_shopcart_single_select);
		} else {
			selectView.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
		}
		if (buyable) {
			selectView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog.run();
					ApiClient.getInstance().selectPresent(userId, "" + cartItem.getId(),
							cartItem.getIsSelect() == 1 ? 0 : 1, null, app);
				}
			});
			subView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cartItem.getCount() > 1) {
						showDialog.run();
						ApiClient.getInstance().addPresent(userId, "" + cartItem.getId(), null,
								cartItem.getCount() - 1, app);
					}
				}
			});
			addView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog.run();
					ApiClient.getInstance().addPresent(userId, "" + cartItem.getId(), null,
							cartItem.getCount() + 1, app);
				}
			});
		}
		return view;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public int getIsPush() {
		return isPush;
	}

	public int getIsCanBuy() {
		return isCanBuy;
	}
}

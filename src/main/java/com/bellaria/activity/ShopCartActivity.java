/*
 * Runs the shopping-cart screen. onCreate installs a CartHandler before the base setup runs. Each
 * onResume either opens the login screen or shows a progress dialog and sends an ApiClient request
 * for the user. handleActivity turns cartBean's activity groups into row views, and handSelect
 * collects the chosen items into selecteds. The pay button joins those items' ids and hands them
 * to BalanceActivity, while select-all sends a selectPresent request whose flag depends on
 * selectAll(). Totals are summed again from ShopCartDao when the adapter reports a change.
 */
package com.bellaria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.util.common.AmountCalc;
import com.bellaria.dao.ShopCartDao;
import com.bellaria.bean.OrderBean;
import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.api.ApiClient;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.bellaria.adapter.NewShopCartAdapter;
import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.shopcart.bean.CartBean;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.shopcart.bean.NormalActivityItem;
import com.bellaria.shopcart.bean.OnlyURLActivityItem;
import com.bellaria.shopcart.bean.PartnerItem;
import com.bellaria.shopcart.bean.URLORAddMoreActivityItem;
import com.bellaria.shopcart.bean.URLORAddMorePresentActivityItem;

import java.util.ArrayList;

public class ShopCartActivity extends BaseActivity {
	private XListView mListView;
	private NewShopCartAdapter mAdapter;
	LinearLayout mActivitys;
	TextView mTotalPrice, mRealPrice;
	CartBean cartBean;
	Button mPay;
	View mBottomLayout;
	View mCartEmpty, mLine;
	ImageView mSelectAll;
	TextView mDisCount;
	/**
	 * Set to true in onResume and false in onPause, so it is true only while the screen is in the
	 * foreground.
	 */
	boolean send;
	public ProgressDialog progressDialog;
	/**
	 * selectAll scans this list; handleActivity appends to whichever list it is passed, which may
	 * or may not be this field.
	 */
	ArrayList<ActivityItem> activityItems = new ArrayList<ActivityItem>();
	/**
	 * handSelect appends to this list without clearing it, and the pay button reads it, so stale
	 * entries carry into the order.
	 */
	public ArrayList<CartItem> selecteds = new ArrayList<CartItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityToMgr = true;
		// The handler is assigned before super.onCreate so it already exists when BaseActivity's
		// setup runs.
		mHandler = new CartHandler(this, this);
		super.onCreate(savedInstanceState);
		setTitle(null, new TitleButton(0, "我的购物车", null), null);
	}

	/**
	 * Keeps an item only when isSelect, isPush and isCanBuy all equal 1; for example, a selected
	 * item with isCanBuy 0 is skipped. A second call on the same data adds the same items again.
	 */
	protected void handSelect(ArrayList<ActivityItem> activityItems2) {
		for (int i = 0; i < activityItems2.size(); i++) {
			ActivityItem activityItem = activityItems2.get(i);
			for (int j = 0; j < activityItem.getCartItems().size(); j++) {
				CartItem c = activityItem.getCartItems().get(j);
				if (c.getIsSelect() == 1 && c.getIsPush() == 1 && c.getIsCanBuy() == 1) {
					selecteds.add(c);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		send = true;
		// Both the user info and its user id must be non-null; otherwise login opens and no
		// request or dialog is started.
		if (LoginManager.getInstance().getUserInfo() != null && LoginManager.getInstance().getUserInfo().getUserId() != null) {
			showDialog();
			ApiClient.getInstance().removeFavorite(LoginManager.getInstance().getUserInfo().getUserId(), (App) getApplication());
		} else {
			Intent intent = new Intent(this, MemberLoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		send = false;
		super.onPause();
	}

	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById so that lookups in the base class find views
		// in this layout.
		setContentView(R.layout.shoppingcart_new);
		super.findViewById();
		mActivitys = (LinearLayout) findViewById(R.id.shopcart_activitys);
		mTotalPrice = (TextView) findViewById(R.id.order_total_price);
		mRealPrice = (TextView) findViewById(R.id.order_real_price);
		mPay = (Button) findViewById(R.id.order_pay);
		mPay.setOnClickListener(this);
		mBottomLayout = findViewById(R.id.bottom);
		mCartEmpty = findViewById(R.id.cart_empty_layout);
		findViewById(R.id.cart_to_shop).setOnClickListener(this);
		mLine = findViewById(R.id.shoppingcart_new_split_line);
		mSelectAll = (ImageView) findViewById(R.id.shopcart_select_all);
		mDisCount = (TextView) findViewById(R.id.order_discount);
		TextView mHome = (TextView) findViewById(R.id.home);
		TextView mCategory = (TextView) findViewById(R.id.category);
		TextView mMember = (TextView) findViewById(R.id.member);
		mHome.setOnClickListener(this);
		mCategory.setOnClickListener(this);
		mMember.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		VeldebexApp app = (VeldebexApp) getApplicationContext();
		if (app != null) {
			// With no main activity group, the main screen is restarted in a new task, and the
			// switch below still runs; each setTabBar call is guarded because the group may still
			// be null.
			if (app.getMainActivityGroup() == null) {
				Intent mainIntent = new Intent();
				mainIntent.putExtra("reStart", true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mainIntent.setClass(getContext(), MainActivityGroup.class);
				startActivity(mainIntent);
			}
			switch (view.getId()) {
			case R.id.home:
				finish();
				if (app.getMainActivityGroup() != null)
					app.getMainActivityGroup().setTabBar(0);
				break;
			case R.id.category:
				finish();
				if (app.getMainActivityGroup() != null)
					app.getMainActivityGroup().setTabBar(1);
				break;
			// home 购物车
			case R.id.cart_to_shop:
				finish();
				if (app.getMainActivityGroup() != null)
					app.getMainActivityGroup().setTabBar(1);
				break;
			// home 会员
			case R.id.member:
				finish();
				if (app.getMainActivityGroup() != null)
					app.getMainActivityGroup().setTabBar(3);
				break;
			case R.id.order_pay: {
				// An empty selection stops checkout with a toast before any id string is built.
				if (selecteds.size() == 0) {
					Toast.makeText(getContext(), "请选商品！", Toast.LENGTH_SHORT).show();
					return;
				}
				String ids = "";
				// The separator is added only before items that are not last; for example, ids 5,
				// 9 and 12 give "5,9,12".
				for (int i = 0; i < selecteds.size(); i++) {
					ids += selecteds.get(i).getId();
					if (i < selecteds.size() - 1) {
						ids += ",";
					}
				}
				Intent intent = new Intent(getContext(), BalanceActivity.class);
				intent.putExtra("productList", selecteds);
				intent.putExtra("ids", ids);
				intent.putExtra("fromShopCart", true);
				startActivity(intent);
				break;
			}
			case R.id.shopcart_select_all:
				showDialog();
				// Flag 0 is sent only when nothing is left unselected and selecteds is non-empty;
				// for example, one unselected buyable item makes selectAll() false, so 1 is sent.
				if (selectAll() && selecteds.size() > 0) {
					ApiClient.getInstance().selectPresent(LoginManager.getInstance().getUserInfo().getUserId(), "0", 0, null, (App) getApplication());
				} else {
					ApiClient.getInstance().selectPresent(LoginManager.getInstance().getUserInfo().getUserId(), "0", 1, null, (App) getApplication());
				}
				break;
			}
		}
	}

	// true when no pushed, buyable item is left unselected
	final boolean selectAll() {
		boolean flag = true;
		for (ActivityItem activityItem : activityItems) {
			for (CartItem cartItem : activityItem.getCartItems()) {
				// The break leaves only the inner loop; the outer loop keeps going, but flag stays
				// false.
				if (cartItem.getIsSelect() == 0 && cartItem.getIsPush() == 1 && cartItem.getIsCanBuy() == 1) {
					flag = false;
					break;
				}
			}

		}
		return flag;
	}

	/**
	 * cartBean must already be set; its products are checked for null, but each partner's activity
	 * list is not.
	 */
	final void handleActivity(ArrayList<ActivityItem> activityItems) {
		if (cartBean.getProducts() != null) {
			for (int i = 0; i < cartBean.getProducts().size(); i++) {
				PartnerItem partnerItem = cartBean.getProducts().get(i);
				for (int j = 0; j < partnerItem.getActivityItems().size(); j++) {
					ActivityItem activityItem = partnerItem.getActivityItems().get(j);
					// Branches are tried in order: presents with state not -1, then any other
					// state not -1, then state -1 with a non-zero activityId, and finally a plain
					// item. For example, state -1 with activityId 0 becomes a NormalActivityItem.
					if (activityItem.getPresents() != null && activityItem.getPresents().size() > 0
							&& activityItem.getState() != -1) {
						URLORAddMorePresentActivityItem item = new URLORAddMorePresentActivityItem(activityItem);
						activityItems.add(item);
						CartItemViewHolder holder = new CartItemViewHolder();
						// The row is built with no view to reuse, then initData fills the holder
						// that getItemView has just bound.
						View view = item.getItemView(holder, getContext(), null);
						item.initData(activityItem, holder, getContext());
						mActivitys.addView(view);
					} else if (activityItem.getState() != -1) {
						URLORAddMoreActivityItem item = new URLORAddMoreActivityItem(activityItem);
						activityItems.add(item);
						CartItemViewHolder holder = new CartItemViewHolder();
						View view = item.getItemView(holder, getContext(), null);
						item.initData(activityItem, holder, getContext());
						mActivitys.addView(view);
					} else if (activityItem.getActivityId() != 0) {
						OnlyURLActivityItem onlyURLActivityItem = new OnlyURLActivityItem(activityItem);
						activityItems.add(onlyURLActivityItem);
						CartItemViewHolder holder = new CartItemViewHolder();
						View view = onlyURLActivityItem.getItemView(holder, getContext(), null);
						onlyURLActivityItem.initData(activityItem, holder, getContext());
						mActivitys.addView(view);
					} else {
						NormalActivityItem item = new NormalActivityItem(activityItem);
						activityItems.add(item);
						CartItemViewHolder holder = new CartItemViewHolder();
						View view = item.getItemView(holder, getContext(), null);
						item.initData(activityItem, holder, getContext());
						mActivitys.addView(view);
					}
					// A divider follows every activity row, including the last one.
					LinearLayout lineView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
							R.layout.shopcart_split_line, null);
					mActivitys.addView(lineView);
				}
			}
		}
	}

	public void showDialog() {
		// A dialog that is still showing is dismissed first, so repeated calls never stack
		// dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("正在加载,请稍候");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Called by ShopCartAdapter when a count or an order discount changed: the total is summed
	 * again over the local cart, display price times count, as the adapter sums its groups.
	 */
	public void setCount() {
		double total = 0;
		for (OrderBean bean : ShopCartDao.getInstance().getAll()) {
			// The count is turned into a string for AmountCalc.multiply. For example, a show price
			// of 12.5 with num 2 adds 25.0, which is shown as "合计:¥25.0".
			total += AmountCalc.multiply(bean.getShowPrice(), bean.getNum() + "");
		}
		mTotalPrice.setText("合计:¥" + total);
	}

	/**
	 * Called by ShopCartAdapter after it took item out of the local cart; the total follows.
	 */
	public void removeItem(OrderBean item) {
		// The item argument is not read; the total is taken again from what ShopCartDao still
		// holds.
		setCount();
	}
}

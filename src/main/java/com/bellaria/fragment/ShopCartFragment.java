/*
 * Shows the user's shopping cart grouped by promotion activity, with a select-all button, price
 * totals and a checkout button. onResume registers ShopCartHandler with MessageDispatcher under
 * this class's simple name, shows a progress dialog and, when the user passes the login check,
 * calls ApiClient. The handler acts on messages 805, 807 and 808 in the same way: it parses a
 * CartBean and rebuilds activityItems, the rows in mActivitys and selecteds, then refreshes the
 * totals. The send flag, true between onResume and onPause, makes the handler skip any update
 * while the fragment is paused. selecteds is what checkout passes on to BalanceActivity.
 */
package com.bellaria.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.CategoryWebViewActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MessageDispatcher;
import com.bellaria.api.ApiClient;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.shopcart.bean.CartBean;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.shopcart.bean.NormalActivityItem;
import com.bellaria.shopcart.bean.OnlyURLActivityItem;
import com.bellaria.shopcart.bean.PartnerItem;
import com.bellaria.shopcart.bean.URLORAddMoreActivityItem;
import com.bellaria.shopcart.bean.URLORAddMorePresentActivityItem;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.PriceUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Replaced on each showDialog call; the handler dismisses whichever dialog was shown last.
	 */
	public ProgressDialog progressDialog;

	/**
	 * One entry per activity row added to mActivitys, in the same order; selectAll and handSelect
	 * read the items' flags from here.
	 */
	private ArrayList<ActivityItem> activityItems = new ArrayList<ActivityItem>();
	/**
	 * Holds the cart items that are selected, pushed and buyable; the handler clears it before
	 * each rebuild because handSelect only appends.
	 */
	public ArrayList<CartItem> selecteds = new ArrayList<CartItem>();
	private CartBean cartBean;

	private LinearLayout mActivitys;
	private TextView mTotalPrice;
	private TextView mRealPrice;
	private Button mPay;

	private ImageView mSelectAll;

	/**
	 * True only between onResume and onPause; it guards the handler's UI updates.
	 */
	private boolean send;

	private View mLine;

	private View mCartEmpty;

	private TextView mDisCount;
	private View mCartTitle;
	/**
	 * Defaults to true when the fragment has no arguments. If arguments exist but lack the key,
	 * getBoolean returns false and the title bar is hidden.
	 */
	private boolean isShowTitleBar = true;

	private View view;
	private View mBottomLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			isShowTitleBar = getArguments().getBoolean("isShowTitleBar");
		}
		// mHandler is inherited, not declared here. It is created before super.onCreate so it
		// exists by the time onResume registers it.
		mHandler = new ShopCartHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused, so lookups and listeners are set up only once
		// per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.shoppingcart_new, container, false);
			mActivitys = (LinearLayout) view
					.findViewById(R.id.shopcart_activitys);
			mTotalPrice = (TextView) view.findViewById(R.id.order_total_price);
			mRealPrice = (TextView) view.findViewById(R.id.order_real_price);
			mPay = (Button) view.findViewById(R.id.order_pay);
			mPay.setOnClickListener(this);
			mBottomLayout = view.findViewById(com.secure.pay.R.id.bottom);
			mCartEmpty = view.findViewById(R.id.cart_empty_layout);
			mCartTitle = view.findViewById(R.id.shopcart_fragment_title);
			view.findViewById(R.id.cart_to_shop).setOnClickListener(this);
			mLine = view.findViewById(R.id.shoppingcart_new_split_line);

			mSelectAll = (ImageView) view
					.findViewById(R.id.shopcart_select_all);
			mDisCount = (TextView) view.findViewById(R.id.order_discount);

			mSelectAll.setOnClickListener(this);
			if (isShowTitleBar) {
				mCartTitle.setVisibility(View.VISIBLE);
			} else {
				mCartTitle.setVisibility(View.GONE);
			}
		}
		return view;
	}


	/**
	 * Appends every item whose isSelect, isPush and isCanBuy flags are all 1. An item with
	 * isSelect=1, isPush=1 and isCanBuy=0 is skipped, so it is never sent to checkout.
	 */
	protected void handSelect(ArrayList<ActivityItem> activityItems2) {
		for (int i = 0; i < activityItems2.size(); i++) {
			ActivityItem item = activityItems2.get(i);
			for (int j = 0; j < item.getCartItems().size(); j++) {
				CartItem it = item.getCartItems().get(j);
				if (it.getIsSelect() == 1 && it.getIsPush()==1 && it.getIsCanBuy() == 1) {
					selecteds.add(it);
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on every resume, under the class's simple name as the key.
		MessageDispatcher.registerHandler(getClass().getSimpleName(), mHandler);
		send = true;
		// The cart is only fetched when the login check passes; the dialog shown here is dismissed
		// by the handler.
		if (LoginChecker.checkLogin(getThisContext(), UserPrefs.getUserInfo(getThisContext()))) {

			showDialog();

			App app = (App) getThisContext().getApplication();
			ApiClient.getInstance().removeFavorite(
					UserPrefs.getUserInfo(getThisContext()).getUserId(), app);
		}
	}

	@Override
	public void onPause() {
		send = false;
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cart_to_shop:
			Intent intent = new Intent(getThisContext(), CategoryWebViewActivity.class);
			getThisContext().startActivity(intent);
			// Inside MainActivityGroup the cart stays open; in any other host activity that
			// activity is closed after the category screen is launched.
			if (!(getThisContext() instanceof MainActivityGroup)) {
				getThisContext().finish();
			}
			break;
		case R.id.shopcart_select_all:
			if (LoginChecker.checkLogin(getThisContext(), UserPrefs.getUserInfo(getThisContext()))) {

				showDialog();

				App app = (App) getThisContext().getApplication();
				// The third argument is 0 when every eligible item is already selected and at
				// least one selection exists, and 1 otherwise. Because selectAll returns true for
				// an empty cart, the size check makes an empty cart send 1.
				if (selectAll() && (selecteds.size() > 0)) {
					ApiClient.getInstance().selectPresent(
							UserPrefs.getUserInfo(getThisContext())
									.getUserId(), "0", 0, null, app);

				} else {
					ApiClient.getInstance().selectPresent(
							UserPrefs.getUserInfo(getThisContext())
									.getUserId(), "0", 1, null, app);

				}

			}
			break;
		case R.id.order_pay:
			// Checkout is refused with a toast when nothing is selected.
			if (selecteds.size() == 0) {
				Toast.makeText(getThisContext(), "请选商品！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Joins the selected item ids with commas and no trailing comma, so ids 11, 12 and 13
			// give "11,12,13".
			String ids = "";
			for (int i = 0; i < selecteds.size(); i++) {
				ids+= selecteds.get(i).getId();
				if(i < (selecteds.size()-1)){
                    ids+= ",";
                }
			}
			Intent intent1 = new Intent(getThisContext(), BalanceActivity.class);
			// The list is passed through the Serializable overload of putExtra, so CartItem has to
			// be serializable for the intent to be delivered.
			intent1.putExtra("productList", selecteds);
			intent1.putExtra("ids", ids);
			intent1.putExtra("fromShopCart", true);
			startActivity(intent1);
			MobclickAgent.onEvent(getThisContext(),
					"ShoppingCartSettlement");
			break;
		}
	}

	private static class ShopCartHandler extends Handler {

		/**
		 * A weak reference, so a queued message does not keep a destroyed fragment alive; once the
		 * fragment has been collected, messages are ignored.
		 */
		private final WeakReference<ShopCartFragment> fragmentRef;

		ShopCartHandler(ShopCartFragment fragment) {
			this.fragmentRef = new WeakReference<ShopCartFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			ShopCartFragment fragment = fragmentRef.get();
			if (fragment != null) {
			switch (msg.what) {
			case 805:
				// 执行刷新
				fragment.progressDialog.dismiss();
				if (fragment.send) {
					if (fragment.isRetOK(msg.obj)) {

						// Views and both lists are cleared before parsing so the rebuild does not
						// duplicate rows. handleActivity has to fill activityItems before
						// handSelect and selectAll read it.
						fragment.mActivitys.removeAllViews();
						fragment.activityItems.clear();
						fragment.selecteds.clear();
						fragment.cartBean = JsonParser2.parseObject("" + msg.obj, CartBean.class);
						fragment.handleActivity(fragment.activityItems);
						fragment.handSelect(fragment.activityItems);
						// When no activity rows are built, the empty-cart layout replaces the
						// divider and the bottom price bar.
						if (fragment.activityItems.size() == 0) {
							fragment.mLine.setVisibility(View.GONE);
							fragment.mBottomLayout.setVisibility(View.GONE);
							fragment.mCartEmpty.setVisibility(View.VISIBLE);
						} else {
							fragment.mLine.setVisibility(View.VISIBLE);
							fragment.mBottomLayout.setVisibility(View.VISIBLE);
							fragment.mCartEmpty.setVisibility(View.GONE);
							fragment.mLine.setVisibility(View.VISIBLE);
							// The select-all icon is shown as selected only when no eligible item
							// is unselected and at least one item is selected.
							if (fragment.selectAll()
									&& fragment.selecteds.size() > 0) {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_select);
							} else {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_unselect);
							}
						}

						// The checkout label shows the server's total count; the totals shown are
						// taken from the CartBean as they are.
						fragment.mPay.setText("去结算" + "("
								+ fragment.cartBean.getTotalCount() + ")");
						fragment.mTotalPrice.setText("合计:¥"
								+ fragment.cartBean.getNeedPayMoney());
						// Any exception while showing the discount is swallowed; a zero discount
						// hides the line.
						try {
							fragment.mDisCount.setText("立减:¥"
									+ fragment.cartBean.getAccountFavorable());
							if (PriceUtil.isZero(fragment.cartBean.getAccountFavorable())) {
								fragment.mDisCount.setVisibility(View.GONE);
							} else {
								fragment.mDisCount.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
						}
						fragment.mRealPrice.setText("总额:¥"
								+ fragment.cartBean.getTotalPrice());
					} else {
						// An empty response is reported as a network problem; otherwise the
						// server's "msg" is shown, with "null" or blank text replaced by a generic
						// message.
						if (!fragment.isEmpty(msg.obj)) {
							String errorMsg = String.valueOf(JsonParser2.getValue(""
									+ msg.obj, "msg"));
							if (fragment.isEmpty(errorMsg) || "null".equals(errorMsg)) {
								errorMsg = "未知错误";
							}
							Toast.makeText(fragment.getThisContext(), errorMsg, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			// Handled exactly like 805.
			case 807:
				fragment.progressDialog.dismiss();
				if (fragment.send) {
					if (fragment.isRetOK(msg.obj)) {
						fragment.mActivitys.removeAllViews();
						fragment.activityItems.clear();
						fragment.selecteds.clear();
						fragment.cartBean = JsonParser2.parseObject("" + msg.obj, CartBean.class);
						fragment.handleActivity(fragment.activityItems);
						fragment.handSelect(fragment.activityItems);
						if (fragment.activityItems.size() == 0) {
							fragment.mLine.setVisibility(View.GONE);
							fragment.mBottomLayout.setVisibility(View.GONE);
							fragment.mCartEmpty.setVisibility(View.VISIBLE);
						} else {
							fragment.mLine.setVisibility(View.VISIBLE);
							fragment.mBottomLayout.setVisibility(View.VISIBLE);
							fragment.mCartEmpty.setVisibility(View.GONE);
							fragment.mLine.setVisibility(View.VISIBLE);
							if (fragment.selectAll()
									&& fragment.selecteds.size() > 0) {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_select);
							} else {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_unselect);
							}
						}

						fragment.mPay.setText("去结算" + "("
								+ fragment.cartBean.getTotalCount() + ")");
						fragment.mTotalPrice.setText("合计:¥"
								+ fragment.cartBean.getNeedPayMoney());
						try {
							fragment.mDisCount.setText("立减:¥"
									+ fragment.cartBean.getAccountFavorable());
							if (PriceUtil.isZero(fragment.cartBean.getAccountFavorable())) {
								fragment.mDisCount.setVisibility(View.GONE);
							} else {
								fragment.mDisCount.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
						}
						fragment.mRealPrice.setText("总额:¥"
								+ fragment.cartBean.getTotalPrice());
					} else {
						if (!fragment.isEmpty(msg.obj)) {
							String errorMsg = String.valueOf(JsonParser2.getValue(""
									+ msg.obj, "msg"));
							if (fragment.isEmpty(errorMsg) || "null".equals(errorMsg)) {
								errorMsg = "未知错误";
							}
							Toast.makeText(fragment.getThisContext(), errorMsg, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			// Handled exactly like 805.
			case 808:
				fragment.progressDialog.dismiss();
				if (fragment.send) {
					if (fragment.isRetOK(msg.obj)) {

						fragment.mActivitys.removeAllViews();
						fragment.activityItems.clear();
						fragment.selecteds.clear();
						fragment.cartBean = JsonParser2.parseObject("" + msg.obj, CartBean.class);
						fragment.handleActivity(fragment.activityItems);
						fragment.handSelect(fragment.activityItems);

						if (fragment.activityItems.size() == 0) {
							fragment.mLine.setVisibility(View.GONE);
							fragment.mBottomLayout.setVisibility(View.GONE);
							fragment.mCartEmpty.setVisibility(View.VISIBLE);
						} else {
							fragment.mLine.setVisibility(View.VISIBLE);
							fragment.mBottomLayout.setVisibility(View.VISIBLE);
							fragment.mCartEmpty.setVisibility(View.GONE);
							fragment.mLine.setVisibility(View.VISIBLE);
							if (fragment.selectAll()
									&& fragment.selecteds.size() > 0) {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_select);
							} else {
								fragment.mSelectAll
										.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_unselect);
							}
						}

						fragment.mPay.setText("去结算" + "("
								+ fragment.cartBean.getTotalCount() + ")");
						fragment.mTotalPrice.setText("合计:¥"
								+ fragment.cartBean.getNeedPayMoney());
						try {
							fragment.mDisCount.setText("立减:¥"
									+ fragment.cartBean.getAccountFavorable());
							if (PriceUtil.isZero(fragment.cartBean.getAccountFavorable())) {
								fragment.mDisCount.setVisibility(View.GONE);
							} else {
								fragment.mDisCount.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
						}
						fragment.mRealPrice.setText("总额:¥"
								+ fragment.cartBean.getTotalPrice());
					} else {
						if (!fragment.isEmpty(msg.obj)) {
							String errorMsg = String.valueOf(JsonParser2.getValue(""
									+ msg.obj, "msg"));
							if (fragment.isEmpty(errorMsg) || "null".equals(errorMsg)) {
								errorMsg = "未知错误";
							}
							Toast.makeText(fragment.getThisContext(), errorMsg, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			default:
				break;
			}}
		}
	}

	/**
	 * Returns false at the first item that is pushed and buyable but not selected; ineligible
	 * items are ignored, so a cart with no eligible items, or no items at all, returns true.
	 */
	private boolean selectAll() {
		for (ActivityItem item : activityItems) {
			for (CartItem it : item.getCartItems()) {
				if (it.getIsSelect() == 0 && it.getIsPush()==1 && it.getIsCanBuy() == 1) {
					return false;
				}
			}
		}
		return true;
	}

	private void handleActivity(ArrayList<ActivityItem> activityItems2) {
		// Without a product list nothing is added, which makes the handler show the empty-cart
		// layout.
		if (cartBean.getProducts() == null) {
			return;
		}
		for (int i = 0; i < cartBean.getProducts().size(); i++) {
			PartnerItem partnetItem = cartBean.getProducts().get(i);
			for (int j = 0; j < partnetItem.getActivityItems().size(); j++) {
				ActivityItem activityItem = partnetItem.getActivityItems()
						.get(j);
				// Chooses the row type. A valid state (not -1) with a non-empty presents list
				// gives the present row, and any other valid state gives URLORAddMoreActivityItem.
				// State -1 with a non-zero activityId gives OnlyURLActivityItem, and anything else
				// gives NormalActivityItem. Each row gets its own holder, is bound to this
				// fragment and is added to mActivitys in order.
				if (activityItem.getPresents() != null
						&& activityItem.getPresents().size() > 0
						&& activityItem.getState() != -1) {// 有赠送
					URLORAddMorePresentActivityItem atemCount = new URLORAddMorePresentActivityItem(
							activityItem);
					activityItems2.add(atemCount);
					CartItemViewHolder mCartItem = new CartItemViewHolder();
					View view = atemCount.getItemView(mCartItem,
							getThisContext(), null);
					atemCount.initData(activityItem, mCartItem, this);
					mActivitys.addView(view);
				} else {
					if (activityItem.getState() != -1) {// 活动为有效状态
					URLORAddMoreActivityItem atemCount = new URLORAddMoreActivityItem(
							activityItem);
					activityItems2.add(atemCount);
					CartItemViewHolder mCartItem = new CartItemViewHolder();
					View view = atemCount.getItemView(mCartItem,
							getThisContext(), null);
					atemCount.initData(activityItem, mCartItem, this);
					mActivitys.addView(view);
					} else {
						if (activityItem.getActivityId() != 0) {
							OnlyURLActivityItem atemCount = new OnlyURLActivityItem(
									activityItem);
							activityItems2.add(atemCount);
							CartItemViewHolder mCartItem = new CartItemViewHolder();
							View view = atemCount.getItemView(mCartItem,
									getThisContext(), null);
							atemCount.initData(activityItem, mCartItem, this);
							mActivitys.addView(view);
						} else {
							NormalActivityItem atemCount = new NormalActivityItem(
									activityItem);
							activityItems2.add(atemCount);
							CartItemViewHolder mCartItem = new CartItemViewHolder();
							View view = atemCount.getItemView(mCartItem,
									getThisContext(), null);
							atemCount.initData(activityItem, mCartItem, this);
							mActivitys.addView(view);
						}
					}
				}
				// Divider lines go between activities of one partner and between partners, never
				// after the last one. Partners with 2 and 1 activities give A1, line, A2, line,
				// B1.
				if (j < partnetItem.getActivityItems().size() - 1) {// 添加分隔行
				LinearLayout line = (LinearLayout) LayoutInflater.from(
						getThisContext()).inflate(
						R.layout.shopcart_split_line, null);
				mActivitys.addView(line);
				}
			}
			if (i < cartBean.getProducts().size() - 1) {// 添加分隔行
			LinearLayout line = (LinearLayout) LayoutInflater.from(
					getThisContext()).inflate(R.layout.shopcart_split_line,
					null);
			mActivitys.addView(line);
			}
		}
	}

	public void showDialog() {
		// A new cancelable dialog is created on each call, so the back key can close it before the
		// response arrives.
		progressDialog = new ProgressDialog(getThisContext());
		progressDialog.setMessage("正在加载,请稍候");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
}

/*
 * Runs the bottom bar of a goods screen. initBottomView must be called first: it stores the
 * activity, the goods and the handler key that buy, request, deliver and the success callbacks all
 * read. A tap on the buy button goes to buy, which picks one server method from the goods' state.
 * request sends that method through Retrofit, and deliver posts the raw answer text to the handler
 * found by key. The screen parses the answer and calls back into this object. No method here makes
 * the button clickable again or dismisses progressDialog; both fields are public.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.activity.CanGoBackShopCartActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MessageDispatcher;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.veldebex.activity.R;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情底部栏 of a goods screen that is not GoodsDetailsActivity: the cart with its count and
 * the buy button (add to cart, group buy or flash sale, as the goods is). The answers go as
 * messages to the screen's handler registered under handlerKey: 806 added to cart, 330 group buy,
 * 303 flash sale, 8112 cart count; the screen then calls back addSuccess, togetherBuySuccess or
 * showShopCartCount.
 */
public class BaseGoodsDetails {

	/**
	 * Set again by each buy request, so it always refers to the latest dialog.
	 */
	public Dialog progressDialog;
	/**
	 * Cast to TextView in initBottomView, so the layout's view must be a TextView.
	 */
	public View mAddShoppingcar;

	private Activity activity;
	private GoodsDetailsBean detail;
	private String handlerKey;
	private TextView mShopcartCount;

	public void initBottomView(Activity activity, GoodsDetailsBean detail, String handlerKey) {
		this.activity = activity;
		this.detail = detail;
		this.handlerKey = handlerKey;
		mAddShoppingcar = activity.findViewById(R.id.activity_goods_detail_goods_add_shoppingcar);
		View shopcartLayout = activity.findViewById(R.id.activity_goods_detail_goods_shopcart_layout);
		mShopcartCount = (TextView) activity.findViewById(R.id.activity_goods_detail_goods_shopcart_count);

		// Sold out means unpublished (pubshType 0) or no stock left. For example, canBuyAmount 0
		// with pubshType 1 still shows "售罄". Only the flash-sale and normal labels use this flag.
		boolean soldOut = detail.getPubshType() == 0 || detail.getCanBuyAmount() <= 0;
		TextView buy = (TextView) mAddShoppingcar;
		// Flash sale is checked before group buy, so goods with both flags act as flash sale, both
		// here and in buy.
		if (detail.getLimitState() == 1) {// 抢购
			buy.setText(soldOut ? "售罄" : "抢购");
			shopcartLayout.setVisibility(View.GONE);
		} else if (detail.getIsTogetherBuy() == 1) {// 团购
			buy.setText("立即参团");
			shopcartLayout.setVisibility(View.GONE);
		} else {
			buy.setText(soldOut ? "售罄" : "加入购物车");
			shopcartLayout.setVisibility(View.VISIBLE);
			// The cart count is fetched only for a logged-in user. Its answer arrives as message
			// 8112, and the screen is expected to pass the count to showShopCartCount.
			if (LoginManager.getInstance().isLogin(activity)) {
				Map<String, String> params = ApiClient.getInstance().getUserIdInfo((App) activity.getApplication());
				request("811", params, 8112);
			} else {
				mShopcartCount.setVisibility(View.GONE);
			}
		}

		shopcartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = BaseGoodsDetails.this.activity;
				if (!LoginManager.getInstance().isLogin(activity)) {
					activity.startActivity(new Intent(activity, MemberLoginActivity.class));
				} else {
					activity.startActivity(new Intent(activity, CanGoBackShopCartActivity.class));
				}
			}
		});
		mAddShoppingcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy();
			}
		});
	}

	private void buy() {
		App app = (App) activity.getApplication();
		// Login is checked first, so a logged-out user always goes to MemberLoginActivity,
		// whatever the goods is.
		if (!LoginManager.getInstance().isLogin(activity)) {
			activity.startActivity(new Intent(activity, MemberLoginActivity.class));
		} else if (detail.getLimitState() == 1) {
			if (detail.getPubshType() == 0 || detail.getCanBuyAmount() <= 0) {
				Toast.makeText(activity, "抱歉, 商品缺货或已下架~", Toast.LENGTH_SHORT).show();
			} else {
				request("303", ApiClient.getInstance().getActivityDetail(detail.getActivityId(), app), 303);
			}
		} else if (detail.getIsTogetherBuy() == 1) {
			// Group buy is sent without the stock and VIP checks of the other branches, and it
			// passes 1 along with the activity id.
			request("330", ApiClient.getInstance().getActivityCount(detail.getActivityId(), 1, app), 330);
		} else if (detail.getPubshType() == 0 || detail.getCanBuyAmount() <= 0) {
			Toast.makeText(activity, "抱歉, 商品缺货或已下架~", Toast.LENGTH_SHORT).show();
		} else if (detail.getIsVip() == 1 && !UserPrefs.getUserInfo(activity).isVipUser()) {
			Toast.makeText(activity, "此款商品只能vip用户购买", Toast.LENGTH_SHORT).show();
		} else {
			request("806", ApiClient.getInstance().getPresentInfo(UserPrefs.getUserInfo(activity).getUserId(),
					detail.getArticleId(), null, 1, app), 806);
		}
	}

	/**
	 * Sends the phone method; its answer (null when none came) goes to the screen's handler as
	 * message what. A buy request shows progressDialog and holds the buy button until then.
	 */
	private void request(String method, Map<String, String> params, final int what) {
		// 8112 is the quiet cart-count fetch and shows no dialog. Every other what is a buy
		// request, which locks the button.
		if (what != 8112) {
			mAddShoppingcar.setClickable(false);
			// The last argument makes the dialog cancelable with back, but the button stays
			// unclickable.
			progressDialog = ProgressDialog.show(activity, null, "正在加载,请稍候", false, true);
		}
		ApiFactory.createApi(Config.getInstance((App) activity.getApplication()).getDOMAIN())
				.getPhoneMethod(method, ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// An answer without a body reaches the screen as null, just as a failed
						// call does, so the screen's handler must accept a null obj.
						deliver(what, response.body() != null ? ResponseParser.parse(response) : null);
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						deliver(what, null);
					}
				});
	}

	private void deliver(int what, String json) {
		// The handler is looked up when the answer arrives. If none is registered under handlerKey
		// by then, the answer is dropped.
		Handler handler = MessageDispatcher.getHandler(handlerKey);
		if (handler != null) {
			handler.obtainMessage(what, json).sendToTarget();
		}
	}

	/**
	 * 加入购物车成功: the cart shows its new count.
	 */
	public void addSuccess(String count) {
		Toast.makeText(activity, "已加入购物车", Toast.LENGTH_SHORT).show();
		showShopCartCount(count);
	}

	/**
	 * 参团成功: goes on to the order of one piece of the group buy.
	 */
	public void togetherBuySuccess() {
		Intent intent = new Intent(activity, BalanceActivity.class);
		// parseInt throws NumberFormatException when the activity id text is not a number.
		intent.putExtra("activityId", Integer.parseInt(detail.getActivityId()));
		intent.putExtra("ids", "" + detail.getArticleId());
		intent.putExtra("fromGroupBuy", true);
		intent.putExtra("counts", 1);
		intent.putExtra("isGlobal", detail.getIsGlobal() == 1);
		// goldCount is always a string: the pay amount only when gold is 1 and a payGold value is
		// present, otherwise "0".
		if (detail.getGold() == 1 && detail.getPayGold() != null) {
			intent.putExtra("goldCount", detail.getPayGold());
		} else {
			intent.putExtra("goldCount", "0");
		}
		activity.startActivity(intent);
	}

	public void showShopCartCount(String count) {
		mShopcartCount.setVisibility(View.VISIBLE);
		mShopcartCount.setText(count);
	}
}

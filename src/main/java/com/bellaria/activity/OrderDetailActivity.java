/*
 * Picks the order from one of two intent extras and fills fixed text views with its fields, then
 * inflates one row per ordered product into a linear layout. The delivery trace is fetched
 * afterwards with method 166 and fed to a list adapter when the answer is OK. The pay button
 * appears only for a member's unpaid order and hands a payment request built from the same order
 * to the payment screen, closing this one.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.TrackDeliveryAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情 of the order passed as "OrderBean" (member's order list) or "activity_order" (with
 * "shop": a shop's order): receiver, goods, amounts, state and the delivery's way so far (166).
 * An unpaid member order (state 101) is paid from here.
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * Used by every step after onCreate; its alias code serves as the order number, the key of the
	 * delivery request and the payment serial.
	 */
	MemberOrderListBean.OrderBean order;
	/**
	 * True for a shop's order, which never shows the pay button.
	 */
	private boolean shop;

	private TextView mCode, mTime, mState, mReceiver, mPhone, mAddress;
	private TextView mProductAmt, mFare, mCouponPay, mEmoneyPay, mTotalPay;
	private LinearLayout mProducts;
	private ListView mDeliveryList;
	private Button mPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		order = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("OrderBean");
		// A member order wins; the shop-order extra is read only when "OrderBean" is absent.
		if (order == null) {
			order = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("activity_order");
		}
		shop = getIntent().getBooleanExtra("shop", false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.order_detail);
		super.findViewById();
		setCommonTitle("订单详情");
		mCode = (TextView) findViewById(R.id.order_detail_code);
		mTime = (TextView) findViewById(R.id.order_detail_time);
		mState = (TextView) findViewById(R.id.order_detail_state);
		mReceiver = (TextView) findViewById(R.id.order_detail_receiver);
		mPhone = (TextView) findViewById(R.id.order_detail_phone);
		mAddress = (TextView) findViewById(R.id.order_detail_address);
		mProducts = (LinearLayout) findViewById(R.id.order_detail_products);
		mProductAmt = (TextView) findViewById(R.id.order_detail_product_amt);
		mFare = (TextView) findViewById(R.id.order_detail_fare);
		mCouponPay = (TextView) findViewById(R.id.order_detail_coupon_pay);
		mEmoneyPay = (TextView) findViewById(R.id.order_detail_emoney_pay);
		mTotalPay = (TextView) findViewById(R.id.order_detail_total_pay);
		mDeliveryList = (ListView) findViewById(R.id.order_detail_delivery);
		mPay = (Button) findViewById(R.id.order_detail_pay);
		mPay.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		mCode.setText("订单号:" + order.getAliasCode());
		mTime.setText(order.createTime);
		mState.setText(order.order_states);
		mReceiver.setText("收货人:" + order.getAcceptName());
		mPhone.setText(order.getMobilePhone());
		mAddress.setText(order.address);
		// A null product list leaves the goods block empty instead of failing.
		if (order.orderProducts != null) {
			for (MemberOrderListBean.OrderProduct product : order.orderProducts) {
				// Inflating against mProducts with attachToRoot false gives the row that parent's
				// layout params, and the explicit addView below attaches it once.
				View row = LayoutInflater.from(getContext()).inflate(R.layout.item_order_product, mProducts, false);
				((TextView) row.findViewById(R.id.textProductName)).setText(product.articleTitle);
				((TextView) row.findViewById(R.id.textPrice)).setText("¥" + product.articlePrice);
				((TextView) row.findViewById(R.id.textCount)).setText(product.orderAmount);
				ImageLoader.display(getContext(), product.articlePicPath,
						(ImageView) row.findViewById(R.id.imgProduct), coffee.lib.R.drawable.pic_loading_150);
				mProducts.addView(row);
			}
		}
		mProductAmt.setText("商品金额:¥" + order.productAmt);
		mFare.setText("运费:¥" + order.fare);
		mCouponPay.setText("优惠:¥" + order.couponPay);
		mEmoneyPay.setText("E钱包支付:¥" + order.emoneyPay);
		mTotalPay.setText("实付:¥" + order.totalPay);
		// Both conditions must hold: a member order with state "101" shows the button, while the
		// same order opened with "shop" true, or one in state "102", hides it.
		mPay.setVisibility(!shop && "101".equals(order.orderStateId) ? View.VISIBLE : View.GONE);
		// Sent after the static fields are filled; its answer changes only the delivery list.
		requestDelivery();
	}

	private void requestDelivery() {
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getOrderStatus(order.getAliasCode(), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("166", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// A reply without a body is dropped and the delivery list stays unset.
						if (response.body() == null) {
							return;
						}
						String json = ResponseParser.parse(response);
						if (isRetOK(json)) {
							// The parsed list is copied into a new ArrayList, and a null result
							// becomes an empty one, so the adapter never gets null.
							List<MemberOrderListBean.Delivery> list = JsonParser2.parseList(json, "deliveryList",
									MemberOrderListBean.Delivery.class);
							mDeliveryList.setAdapter(new TrackDeliveryAdapter(getContext(),
									list == null ? new ArrayList<MemberOrderListBean.Delivery>()
											: new ArrayList<MemberOrderListBean.Delivery>(list)));
							setEmptyView(mDeliveryList, null);
						}
					}

					// A failed request leaves the list as it was, with no message.
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_pay:
			Order_Info orderInfo = new Order_Info();
			orderInfo.setAliasCode(order.getAliasCode());
			// The alias code is used for both the order code and the pay serial number, and the
			// amount to pay is the order's total.
			orderInfo.setPaySerialNumber(order.getAliasCode());
			orderInfo.setNeedPay(order.totalPay);
			Intent intent = new Intent(getContext(), ThirdPartyPaymentActivity.class);
			intent.putExtra("orderInfo", orderInfo);
			intent.putExtra("orderPrice", order.totalPay);
			intent.putExtra("business", "GOODS");
			intent.putExtra("isCanAnotherPay", true);
			startActivity(intent);
			// Closing this screen means returning from payment does not land on the unpaid detail
			// shown here.
			finish();
			break;
		}
	}
}

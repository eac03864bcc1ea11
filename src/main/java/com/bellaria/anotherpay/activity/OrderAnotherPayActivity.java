/*
 * Lists the orders this member was asked to pay for and lets them pay unpaid ones. request(page)
 * calls ApiClient. The reply comes back as a message to AnotherPayHandler, which updates orders,
 * currentPage and totalPages. The adapter shares the same orders list and redraws after each
 * reply.
 */
package com.bellaria.anotherpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.Order_Info;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代付订单: the orders other members asked this member to pay for (989, five a page). An unpaid
 * one is paid for them on ThirdPartyPaymentActivity in another-pay mode (its anotherId).
 */
public class OrderAnotherPayActivity extends BaseActivity {

	XListView mListView;
	AnotherPayAdapter mAdapter;
	/**
	 * The same list object is given to the adapter, so the handler changes it in place and calls
	 * notifyDataSetChanged; it must not be replaced by a new list.
	 */
	final List<AnotherPayOrder> orders = new ArrayList<AnotherPayOrder>();
	/**
	 * Both start at 1, so load-more sends nothing before the first reply sets totalPages.
	 */
	int currentPage = 1;
	int totalPages = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the handler exists before anything BaseActivity does
		// there.
		mHandler = new AnotherPayHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById, so the base class finds its views in it.
		setContentView(R.layout.order_another_pay);
		super.findViewById();
		setCommonTitle("代付订单");
		mListView = (XListView) findViewById(R.id.order_another_pay_list);
		mAdapter = new AnotherPayAdapter(orders, this);
		mListView.setAdapter(mAdapter);
		mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				request(1);
			}
		});
		mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Only asks for the next page while one remains, e.g. currentPage 2 of totalPages
				// 3 sends page 3; at 3 of 3 nothing is sent.
				if (currentPage < totalPages) {
					request(currentPage + 1);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Again on every return: an order paid meanwhile changes its state.
		showLoadingBar();
		// Page 1 makes the handler clear the list, so the list is rebuilt rather than appended to.
		request(1);
	}

	void request(int page) {
		ApiClient.getInstance().getAccountRecords(page, (App) getApplication());
	}

	/** Pays the order for the member who asked. */
	void pay(AnotherPayOrder order) {
		// Only the alias code and amount due are set, which is what the payment screen is given
		// here.
		Order_Info orderInfo = new Order_Info();
		orderInfo.setAliasCode(order.aliasCode);
		orderInfo.setNeedPay(order.needPay);
		Intent intent = new Intent(getContext(), ThirdPartyPaymentActivity.class);
		intent.putExtra("orderInfo", orderInfo);
		intent.putExtra("orderPrice", order.needPay);
		intent.putExtra("business", "GOODS");
		intent.putExtra("isAnotherPay", true);
		// Carries the request's anotherId, so the payment is made for this request.
		intent.putExtra("anotherId", order.anotherId);
		startActivity(intent);
	}

	/** One request to pay: who asked, for which order, how much, and whether it is paid. */
	public static class AnotherPayOrder {
		String anotherId;
		String aliasCode;
		String applyName;
		String needPay;
		String createTime;
		/** "300" waiting for payment, "330" paid. */
		String payState;
	}

	/**
	 * Holds the activity weakly, so a reply that arrives after the activity is gone is dropped
	 * instead of keeping it alive.
	 */
	static class AnotherPayHandler extends Handler {
		private final WeakReference<OrderAnotherPayActivity> activityRef;

		AnotherPayHandler(OrderAnotherPayActivity activity) {
			activityRef = new WeakReference<OrderAnotherPayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OrderAnotherPayActivity activity = activityRef.get();
			if (activity == null || msg.what != 989) {
				return;
			}
			activity.cancelLoadingBar();
			// Ends the refresh spinner on success and failure alike.
			activity.mListView.onRefreshComplete();
			String json = msg.obj == null ? null : msg.obj.toString();
			if (!activity.isRetOK(json)) {
				// On failure the footer is turned back on, so the user can try loading again.
				activity.mListView.setFooterLayoutEnable(true);
				activity.showErrorMsg(json, "msg");
				return;
			}
			List<AnotherPayOrder> page = JsonParser2.parseList(json, "anotherPayList", AnotherPayOrder.class);
			// The reply must carry both numbers; "" + turns whatever value comes back into text
			// before parsing.
			activity.currentPage = Integer.parseInt("" + JsonParser2.getValue(json, "currentPage"));
			activity.totalPages = Integer.parseInt("" + JsonParser2.getValue(json, "totalPages"));
			// Page 1 replaces the list, later pages append. For example, page 2's reply adds its
			// rows after page 1's.
			if (activity.currentPage == 1) {
				activity.orders.clear();
			}
			// A reply without a list leaves the rows as they were.
			if (page != null) {
				activity.orders.addAll(page);
			}
			activity.mAdapter.notifyDataSetChanged();
			activity.mListView.setMoreText(activity.currentPage, activity.totalPages);
			activity.setEmptyView(activity.mListView, null);
		}
	}

	static class AnotherPayAdapter extends BaseAdapterExt<AnotherPayOrder> {

		AnotherPayAdapter(List<AnotherPayOrder> items, Activity context) {
			super(items, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_order_another_pay, parent, false);
			}
			// Final because the click listener below captures it.
			final AnotherPayOrder order = getItem(position);
			((TextView) convertView.findViewById(R.id.item_another_pay_code)).setText("订单号:" + order.aliasCode);
			((TextView) convertView.findViewById(R.id.item_another_pay_name)).setText("申请人:" + order.applyName);
			((TextView) convertView.findViewById(R.id.item_another_pay_time)).setText(order.createTime);
			((TextView) convertView.findViewById(R.id.item_another_pay_price)).setText("¥" + order.needPay);
			Button pay = (Button) convertView.findViewById(R.id.item_another_pay_button);
			// Only "300" is payable. Any other value, null included, shows the button as paid.
			if ("300".equals(order.payState)) {
				pay.setEnabled(true);
				pay.setText("代付");
				pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((OrderAnotherPayActivity) context).pay(order);
					}
				});
			} else {
				pay.setEnabled(false);
				pay.setText("已支付");
				// Clearing the listener keeps a recycled row from paying an order it showed
				// before.
				pay.setOnClickListener(null);
			}
			return convertView;
		}
	}
}

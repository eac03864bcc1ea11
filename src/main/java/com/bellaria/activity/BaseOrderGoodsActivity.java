/*
 * Abstract base for a member order list with four status tabs over a pull-to-refresh list.
 * Subclasses set orderType, and type holds the chosen tab (0 to 3); both go into the request that
 * requestOrderList sends for a given page. Replies go to callback classes, each built with this
 * activity. Tapping an order opens its detail with request code 101, and returning from there
 * refreshes that one order.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.adapter.MemberOrderAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * ClassName: BaseOrderGoodsActivity Description: 会员订单的基类
 * 
 * 
 */
public abstract class BaseOrderGoodsActivity extends BasePayActivity {
	XListView mListView;
	private TextView tabAll;
	private TextView tabNonpayment;
	private TextView tabPrepaid;
	private TextView tabUnreceipted;
	private ImageView tabAllBar;
	private ImageView tabNonpaymentBar;
	private ImageView tabPrepaidBar;
	private ImageView tabUnreceiptedBar;
	/**
	 * Orders shown in the list; the item click handler indexes this list by row position.
	 */
	public ArrayList<MemberOrderListBean.OrderBean> userOrders = new ArrayList<MemberOrderListBean.OrderBean>();
	MemberOrderAdapter mAdapter;

	/**
	 * The order last opened in detail; onActivityResult refreshes this one.
	 */
	public MemberOrderListBean.OrderBean orderBean;
	/**
	 * Order category set by subclasses, passed with every list request and to the detail screen.
	 */
	protected int orderType;
	/**
	 * Selected tab: 0 all, 1 nonpayment, 2 prepaid, 3 unreceipted, as set in onClick.
	 */
	private int type = 0;
	MemberOrderListBean item;
	protected LinearLayout mGroupTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab fields are assigned only in findViewById, so that has to have run within the
		// base onCreate before these calls.
		tabAll.setOnClickListener(this);
		tabNonpayment.setOnClickListener(this);
		tabPrepaid.setOnClickListener(this);
		tabUnreceipted.setOnClickListener(this);
		showLoadingBar();
		// Loads the first page for the default all-orders tab.
		requestOrderList(1);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.order_goods);
		super.findViewById();
		mListView = (XListView) findViewById(R.id.list);
		View orderStateTitle = findViewById(R.id.order_state_title);

		tabAll = (TextView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_all);
		tabNonpayment = (TextView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_nonpayment);
		tabPrepaid = (TextView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_prepaid);
		tabUnreceipted = (TextView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_unreceipted);
		tabAllBar = (ImageView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_all_bar);
		tabNonpaymentBar = (ImageView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_nonpayment_bar);
		tabPrepaidBar = (ImageView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_prepaid_bar);
		tabUnreceiptedBar = (ImageView) orderStateTitle
				.findViewById(coffee.lib.R.id.tab_unreceipted_bar);
		mGroupTitle = (LinearLayout) findViewById(R.id.order_goods_groupordertitle);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Keeps the tapped order so onActivityResult can refresh it after the detail
				// screen returns.
				orderBean = userOrders.get(position);
				Intent intent = new Intent(getContext(),
						OrderDetailActivity.class);
				intent.putExtra("OrderBean", orderBean);
				intent.putExtra("orderType", orderType);
				// 101 is the request code that onActivityResult checks.
				startActivityForResult(intent, 101);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case colours its own label red, shows only its own underline bar, sets type and
		// reloads page 1. The list is hidden while that reload is under way.
		case coffee.lib.R.id.tab_all:
			tabAll.setTextColor(Color.parseColor("#f03133"));
			tabNonpayment.setTextColor(Color.BLACK);
			tabPrepaid.setTextColor(Color.BLACK);
			tabUnreceipted.setTextColor(Color.BLACK);

			tabAllBar.setVisibility(View.VISIBLE);
			tabNonpaymentBar.setVisibility(View.GONE);
			tabPrepaidBar.setVisibility(View.GONE);
			tabUnreceiptedBar.setVisibility(View.GONE);

			type = 0;
			mListView.setVisibility(View.INVISIBLE);
			requestOrderList(1);
			break;

		case coffee.lib.R.id.tab_nonpayment:
			tabNonpayment.setTextColor(Color.parseColor("#f03133"));
			tabAll.setTextColor(Color.BLACK);
			tabPrepaid.setTextColor(Color.BLACK);
			tabUnreceipted.setTextColor(Color.BLACK);

			tabAllBar.setVisibility(View.GONE);
			tabNonpaymentBar.setVisibility(View.VISIBLE);
			tabPrepaidBar.setVisibility(View.GONE);
			tabUnreceiptedBar.setVisibility(View.GONE);

			mListView.setVisibility(View.INVISIBLE);
			type = 1;
			requestOrderList(1);
			break;

		case coffee.lib.R.id.tab_prepaid:
			tabPrepaid.setTextColor(Color.parseColor("#f03133"));
			tabAll.setTextColor(Color.BLACK);
			tabNonpayment.setTextColor(Color.BLACK);
			tabUnreceipted.setTextColor(Color.BLACK);

			tabAllBar.setVisibility(View.GONE);
			tabNonpaymentBar.setVisibility(View.GONE);
			tabPrepaidBar.setVisibility(View.VISIBLE);
			tabUnreceiptedBar.setVisibility(View.GONE);

			mListView.setVisibility(View.INVISIBLE);
			type = 2;
			requestOrderList(1);
			break;

		case coffee.lib.R.id.tab_unreceipted:
			tabUnreceipted.setTextColor(Color.parseColor("#f03133"));
			tabAll.setTextColor(Color.BLACK);
			tabNonpayment.setTextColor(Color.BLACK);
			tabPrepaid.setTextColor(Color.BLACK);

			tabAllBar.setVisibility(View.GONE);
			tabNonpaymentBar.setVisibility(View.GONE);
			tabPrepaidBar.setVisibility(View.GONE);
			tabUnreceiptedBar.setVisibility(View.VISIBLE);

			mListView.setVisibility(View.INVISIBLE);
			type = 3;
			requestOrderList(1);
			break;

		}
		// Runs for any click, after whichever case applied.
		showLoadingBar();
	}

	@Override
	protected void onPaySuccess() {

	}

	@Override
	protected void onPayFailed() {

	}

	/**
	 * Builds parameters from the page, the tab type and orderType, encodes them and sends them
	 * asynchronously as method "104"; OrderListCallback gets the reply.
	 */
	final void requestOrderList(int pageIndex) {
		App app = (App) getApplication();
		Map<String, String> parameters = ApiClient.getInstance()
				.getOrdersByType(pageIndex, type, orderType, app);
		ApiFactory
				.createApi(Config.getInstance((App) getApplication())
						.getDOMAIN()).getPhoneMethod("104",
						ParamEncoder.encode(parameters))
				.enqueue(new OrderListCallback(this));
	}

	/**
	 * signOrder:(签收订单). <br/>
	 * 
	 * @param orderBean
	 */
	public void signOrder(MemberOrderListBean.OrderBean orderBean) {
		App app = (App) getApplication();
		// Sends the order id as method "134" to mark the order received, and OrderReceiveCallback
		// is handed the order along with the reply.
		Map<String, String> orderDetail = ApiClient.getInstance().getOrderDetail(
				orderBean.getOrderId(), app);
		ApiFactory
				.createApi(Config.getInstance((App) getApplication())
						.getDOMAIN()).getPhoneMethod("134",
						ParamEncoder.encode(orderDetail))
				.enqueue(new OrderReceiveCallback(this, orderBean));

	}

	public void deleteOrder(MemberOrderListBean.OrderBean orderBean) {
		App app = (App) getApplication();
		// Sends the order id as method "940", and DeleteOrderCallback is handed the order along
		// with the reply.
		Map<String, String> parameters = ApiClient.getInstance().getOrderInfo(
				orderBean.getOrderId(), app);
		ApiFactory.createApi(
				Config.getInstance((App) getApplication()).getDOMAIN())
				.getPhoneMethod("940", ParamEncoder.encode(parameters))
				.enqueue(new DeleteOrderCallback(BaseOrderGoodsActivity.this,
						orderBean));
	}

	final void refreshOrderList(MemberOrderListBean.OrderBean orderBean) {
		App app = (App) getApplication();
		// Fetches just this order again by its alias code as method "996" instead of reloading the
		// list, and RefreshOrderCallback is handed the old bean.
		Map<String, String> parameters = ApiClient.getInstance()
				.getOrderDetailForUser(orderBean.getAliasCode(), app);

		ApiFactory
				.createApi(Config.getInstance((App) getApplication())
						.getDOMAIN()).getPhoneMethod("996",
						ParamEncoder.encode(parameters))
				.enqueue(new RefreshOrderCallback(BaseOrderGoodsActivity.this,
						orderBean));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any result code, including cancel, so the order is refreshed even when the
		// detail screen is just closed.
		if (requestCode == 101) {
			refreshOrderList(orderBean);
		}
	}

}

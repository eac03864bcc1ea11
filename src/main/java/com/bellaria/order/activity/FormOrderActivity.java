/*
 * Lists the orders from a submitted OrderSubmitResult, one row per order, and lets the user open
 * third-party payment for rows still owing money. onCreate reads payModeId and the result from the
 * intent, installs an OrderStatusHandler before the base onCreate, then fills listData from the
 * result's orderInfo. Each onResume requests the orders' status with their alias codes joined by
 * commas; status replies reach onPaySuccess or onPayFailed, which rewrite the row at INDEX and
 * refresh the adapter. Rows are HashMaps keyed by display field names, and order_data keeps the
 * matching Order_Info objects at the same positions.
 */
package com.bellaria.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.OrderSubmitResult;
import com.bellaria.order.bean.Order_Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表单订单界面
 */
public class FormOrderActivity extends BaseActivity {

	private ListView lvOrder;
	private TextView tvEmptyAddress;
	private OrderAdapter adapter;
	/**
	 * Row maps shown by the adapter; position i here matches position i in order_data.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * 0 is shown as online payment and 1 as bank transfer; any other value leaves the row's pay
	 * mode unset, so it prints "null".
	 */
	private int payModeId;
	private TextView tv_payModeId;
	private OrderSubmitResult orderResult;
	Context mContext;
	Button rightButton;
	ImageView payButton;
	ArrayList<Order_Info> order_data = new ArrayList<Order_Info>();
	private final static int ORDER_PAY_ITEM = 1;
	/**
	 * Row that onPaySuccess and onPayFailed rewrite; it starts at 0.
	 */
	private int INDEX = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = FormOrderActivity.this;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			payModeId = bundle.getInt("payModeId");
			orderResult = (OrderSubmitResult) getIntent().getSerializableExtra("orderResult");
		}
		mHandler = new OrderStatusHandler(FormOrderActivity.this, this);
		super.onCreate(savedInstanceState);
		// With no orderResult in the intent the list stays empty and no rows are built.
		if (null != orderResult) {
			showOrderList();
		}
	}

	@Override
	protected void processBiz() {
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.order_activity);
		super.findViewById();
		this.setCommonTitle("生成订单");
		tvEmptyAddress = (TextView) findViewById(R.id.empty_order);
		lvOrder = (ListView) findViewById(R.id.order_list);
		payButton = (ImageView) lvOrder.findViewById(R.id.btn_pay);
	}

	/**
	 * listview
	 */
	private void showOrderList() {
		// Replaces order_data with the result's list, so status requests and pay-button clicks
		// later use these same orders.
		order_data = orderResult.orderInfo;
		if (order_data.size() > 0) {
			tvEmptyAddress.setVisibility(View.GONE);
			for (int i = 0; i < order_data.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("order_etNum", order_data.get(i).aliasCode);
				map.put("createTime", order_data.get(i).createTime);
				map.put("accepterName", order_data.get(i).accepterName);
				map.put("customerServiceTel", order_data.get(i).customerServiceTel);
				if (null != order_data.get(i).bankNum) {
					// Keeps the bank number from index 7 on; a value of length 10 leaves its last
					// three characters.
					map.put("bankNum", order_data.get(i).bankNum.substring(7));
				}
				map.put("needPay", order_data.get(i).needPay);
				// btn_pay holds the pay mode number; it is overwritten with 1 below once the order
				// is paid.
				if (payModeId == 0) {
					map.put("payModeId", "在线支付");
					map.put("btn_pay", payModeId);
				} else if (payModeId == 1) {
					map.put("payModeId", "银行转账");
					map.put("btn_pay", payModeId);
				}
				// "300" shows as unpaid and "330" as paid; any other state leaves payState unset,
				// so the row prints "null".
				if ((order_data.get(i).payState).equals("300")) {
					map.put("payState", "未支付");
				} else if ((order_data.get(i).payState).equals("330")) {
					map.put("payState", "己支付");
					map.put("btn_pay", 1);
				}
				listData.add(map);
			}
			adapter = new OrderAdapter(listData, this);
			lvOrder.setAdapter(adapter);
		} else {
			tvEmptyAddress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including a return from the payment screen, so the status is
		// requested again each time.
		getOrderStatus(); // 获取订单状态
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 支付成功提示界面
	 */
	final void onPaySuccess() {
		listData.get(INDEX).remove("payState");
		listData.get(INDEX).put("payState", "已支付");
		tv_payModeId = (TextView) lvOrder.findViewById(R.id.payState);
		tv_payModeId.setTextColor(Color.rgb(238, 44, 44));
		listData.get(INDEX).put("needPay", "0");//支付成功后把needPay置0
		adapter.notifyDataSetChanged();
		// Marking the Order_Info as "330" makes that row's pay button toast that the order is paid
		// instead of opening payment.
		order_data.get(INDEX).payState = "330";
	}

	/**
	 * 支付失败提示界面
	 */
	final void onPayFailed() {
		// Only the status text changes; needPay and the Order_Info state stay as they were, so the
		// button still opens payment.
		listData.get(INDEX).remove("payState");
		listData.get(INDEX).put("payState", "未支付");
		tv_payModeId = (TextView) lvOrder.findViewById(R.id.payState);
		tv_payModeId.setTextColor(Color.rgb(238, 44, 44));
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取订单状态
	 */
	private void getOrderStatus() {
		// Joins alias codes with commas: codes A1 and B2 give "A1,B2"; with no orders the string
		// stays empty.
		String orderEtCodes = "";
		for (int i = 0; i < order_data.size(); i++) {
			if (i != 0) {
				orderEtCodes += "," + order_data.get(i).aliasCode;
			} else {
				orderEtCodes += order_data.get(i).aliasCode;
			}
		}
		App mApp = (App) getApplication();
		ApiClient.getInstance().removeAliases(orderEtCodes, mApp);
	}

	/**
	 * Inflates a fresh row on every getView call, without reusing convertView, and binds each map
	 * value as text via string concatenation.
	 */
	class OrderAdapter extends BaseAdapterExt<HashMap<String, Object>> {

		public OrderAdapter(List<HashMap<String, Object>> list, Activity activity) {
			super(list, activity);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HashMap<String, Object> item;
			View newView = LayoutInflater.from(context).inflate(R.layout.form_order_list_item, null);
			TextView orderNum = (TextView) newView.findViewById(R.id.orderID);
			TextView customerServiceTel = (TextView) newView.findViewById(R.id.customerServiceTel);
			TextView needPay = (TextView) newView.findViewById(R.id.needPay);
			TextView createTime = (TextView) newView.findViewById(R.id.createTime);
			TextView payModeId = (TextView) newView.findViewById(R.id.payModeId);
			TextView payState = (TextView) newView.findViewById(R.id.payState);

			final ImageView btnPay = (ImageView) newView.findViewById(R.id.btn_pay);
			item = (HashMap<String, Object>) getItem(position);
			orderNum.setText(item.get("order_etNum") + "");
			needPay.setText(item.get("needPay") + "");
			createTime.setText(item.get("createTime") + "");
			payModeId.setText(item.get("payModeId") + "");
			payState.setText(item.get("payState") + "");
			// Only a needPay equal to the string "0", as onPaySuccess stores, hides the button;
			// any other value gets a click handler.
			if ("0".equals(item.get("needPay"))) {
				btnPay.setVisibility(View.GONE);
			} else {
				btnPay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the live Order_Info state at click time, since the order may have
						// been paid after the row was drawn.
						if ((order_data.get(position).payState).equals("330")) {
							Toast.makeText(mContext, "订单已支付!", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(context, ThirdPartyPaymentActivity.class);
							intent.putExtra("orderInfo", order_data.get(position));
							// The cast expects needPay to be stored in the map as a String.
							intent.putExtra("orderPrice", (String) item.get("needPay"));
							startActivity(intent);
						}
					}
				});
			}
			return newView;
		}
	}
}

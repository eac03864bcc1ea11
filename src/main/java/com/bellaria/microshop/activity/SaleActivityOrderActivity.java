/*
 * Lists the orders of one activity task in a pull-to-refresh list. onCreate reads the task code
 * and creates the handler, and processBiz asks for page 1. SaleOrderController takes reply 956,
 * merges the page into saleOrders and shows it, installing the pull listeners that ask for further
 * pages. A tapped row goes to SaleOrderClickListener.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 助销单: the orders placed in one activity task (extra "activityCode"), page by page
 * (method 956); a row opens the order's detail.
 */
public class SaleActivityOrderActivity extends BaseActivity {

	String activityId;
	SaleOrderListBean saleOrderListBean;
	private XListView mXlistView;
	private SaleOrderAdapter mAdapter;
	/**
	 * The adapter is built on this list. It is only cleared and appended to, never replaced, so
	 * notifyDataSetChanged always shows its current rows.
	 */
	private ArrayList<SaleOrderDetailBean> saleOrders = new ArrayList<SaleOrderDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate so they are ready for whatever that call
		// starts.
		activityId = getIntent().getStringExtra("activityCode");
		mHandler = new SaleOrderController(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_order);
		super.findViewById();
		setCommonTitle("助销单");
		mXlistView = (XListView) findViewById(R.id.activity_sale_order_list);
		mXlistView.setOnItemClickListener(new SaleOrderClickListener(this));
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		ApiClient.getInstance().getActivityUserPage(activityId, 1, (App) getApplication());
	}

	/**
	 * Reply 956: page 1 replaces the rows, later pages are appended.
	 */
	static class SaleOrderController extends Handler {
		/**
		 * A weak reference lets a finished activity be collected while a message is still queued;
		 * handleMessage then drops the message.
		 */
		private final WeakReference<SaleActivityOrderActivity> activityRef;

		SaleOrderController(SaleActivityOrderActivity activity) {
			activityRef = new WeakReference<SaleActivityOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SaleActivityOrderActivity activity = activityRef.get();
			// Messages other than 956 are ignored.
			if (activity == null || msg.what != 956) {
				return;
			}
			activity.cancelLoadingBar();
			if (!activity.isRetOK(msg.obj)) {
				// The footer is enabled again so the user can try loading once more.
				activity.mXlistView.setFooterLayoutEnable(true);
				// String.valueOf turns a missing "msg" into the text "null", which is why the
				// check below also tests for "null".
				String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
				if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
					errorMsg = "未知错误";
				}
				Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
				return;
			}
			activity.saleOrderListBean = JsonParser2.parseObject("" + msg.obj, SaleOrderListBean.class);
			if (activity.saleOrderListBean == null || activity.saleOrderListBean.getSaleOrders() == null) {
				activity.mXlistView.setFooterLayoutEnable(true);
				return;
			}
			// Page 1 means a first load or a pull-down refresh, so the old rows go: rows from
			// pages 1 and 2 are replaced by the new page 1.
			if (activity.saleOrderListBean.getCurrentPage() == 1) {
				activity.saleOrders.clear();
			}
			activity.saleOrders.addAll(activity.saleOrderListBean.getSaleOrders());
			// The adapter and both pull listeners are set up once, on the first good reply; later
			// replies only refresh the list.
			if (activity.mAdapter == null) {
				activity.mAdapter = new SaleOrderAdapter(activity.saleOrders, activity);
				activity.mXlistView.setAdapter(activity.mAdapter);
				activity.mXlistView.setHeaderListener(new SaleOrderRefreshListener(this, activity));
				activity.mXlistView.setFooterListener(new SaleOrderLoadMoreListener(this, activity));
			} else {
				activity.mAdapter.notifyDataSetChanged();
			}
			// Passes the current and total pages, e.g. page 2 of 3, to the list footer.
			activity.mXlistView.setMoreText(activity.saleOrderListBean.getCurrentPage(),
					activity.saleOrderListBean.getTotalPages());
			activity.setEmptyView(activity.mXlistView, null);
		}
	}
}

package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 销售单: the orders placed in the user's micro shop, page by page (method 950); a row opens the
 * order's detail.
 */
public class SaleOrderActivity extends BaseActivity {
	/** orderType sent with 950: all orders. */
	private static final int ORDER_TYPE_ALL = 0;

	XListView mXlistView;
	SaleOrderAdapter mAdapter;
	ArrayList<SaleOrderDetailBean> saleOrders = new ArrayList<SaleOrderDetailBean>();
	SaleOrderListBean saleOrderListBean;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_order);
		super.findViewById();
		setCommonTitle("销售单");
		mXlistView = (XListView) findViewById(R.id.activity_sale_order_list);
		mXlistView.setOnItemClickListener(new SaleOrderClickListener(this));
	}

	@Override
	protected void processBiz() {
		requestData(1);
	}

	/**
	 * Asks for one page of sale orders; SaleOrderCallback shows it. Nothing is sent when logged
	 * out.
	 */
	final void requestData(int page) {
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getUserOrderList(page, ORDER_TYPE_ALL, app);
		if (params != null) {
			showLoadingBar();
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.getPhoneMethod("950", ParamEncoder.encode(params)).enqueue(new SaleOrderCallback(this));
		}
	}
}

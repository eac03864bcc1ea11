/*
 * Lists the user's top-up orders in a pull-to-refresh list with two tabs, where each tab picks the
 * order type sent with the request. processBiz and the tab clicks call requestData, which shows
 * the loading bar and asks ApiClient for page 1 of the current type. handleMessage parses the 152
 * reply into userOrders and either binds a new adapter or refreshes the existing one. After a
 * payment, onPaySuccess marks the paid order in userOrders and redraws the list.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.adapter.OrderPhoneAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.OrderPhoneListBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneActivity extends BasePayActivity {
	private XListView mListView;
	private RelativeLayout mLeftTable;
	private TextView mLeftText;
	private View mLeftLine;
	private RelativeLayout mRightTable;
	private TextView mRightText;
	private View mRightLine;
	private OrderPhoneAdapter mAdapter;
	/**
	 * Backing list for the adapter, which is constructed with this same list. Page-1 replies clear
	 * it before refilling it.
	 */
	private List<OrderPhoneListBean.OrderPhoneBean> userOrders = new ArrayList<OrderPhoneListBean.OrderPhoneBean>();
	/**
	 * Order type sent with each request: the left tab sets 1 and the right tab sets 2. It starts
	 * at 1 to match the left tab, which processBiz styles as selected.
	 */
	int type = 1;
	OrderPhoneListBean item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 152:
			cancelLoadingBar();
			item = JsonParser2.parseObject(msg.obj + "", OrderPhoneListBean.class);
			// An unparsable reply, or one without an order list, leaves userOrders and the adapter
			// untouched and only enables the footer.
			if(item==null || item.getUserOrders()==null){
				mListView.setFooterLayoutEnable(true);
				break;
			}
			// Page 1 replaces the list, so a refresh or a tab switch does not mix in orders of the
			// other type; later pages append.
			if (item.getCurrentPage() == 1) {
				userOrders.clear();
			}
			userOrders.addAll(item.getUserOrders());
			// The adapter and both pull listeners are created on the first usable reply only;
			// after that only the data is updated.
			if (mAdapter == null) {
				mAdapter = new OrderPhoneAdapter(userOrders, getContext(), mListView.getListView());
				mListView.setAdapter(mAdapter);
				mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
					@Override
		            public void onRefresh() {
						requestData();
		            }
		        });
				mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
					@Override
		            public void onLoadMore() {
		            }
		        });
			} else {
				// A page-1 reply hands the refilled list to the adapter through setItems, while
				// later pages only need a redraw.
				if(item.getCurrentPage() == 1)
					mAdapter.setItems(userOrders, true);
				else
					mAdapter.notifyDataSetChanged();
			}
			mListView.setMoreText(item.getCurrentPage(), item.getTotalPages());
			setEmptyView(mListView, null);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
		return true;
	}

	/**
	 * 初始化界面元素
	 */
	protected void findViewById() {
		// The layout is set before super.findViewById, so the lookups there and here search this
		// screen's views.
		setContentView(R.layout.order_phone);
		super.findViewById();
		setCommonTitle("充值订单");
		mListView = (XListView) findViewById(R.id.list);
		mLeftTable = (RelativeLayout) findViewById(R.id.order_phone_tab_left_layout);
		mLeftText = (TextView) findViewById(R.id.order_phone_tab_left);
		mLeftLine = findViewById(R.id.order_phone_tab_left_line);
		mRightTable = (RelativeLayout) findViewById(R.id.order_phone_tab_right_layout);
		mRightText = (TextView) findViewById(R.id.order_phone_tab_right);
		mRightLine = findViewById(R.id.order_phone_tab_right_line);
		mLeftTable.setOnClickListener(this);
		mRightTable.setOnClickListener(this);
	}

	/**
	 * 捕捉界面元素的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Either tab stores its type and requests page 1 again. It then recolours the tabs: the
		// chosen one uses f43e66 with its underline shown, and the other is greyed with its line
		// hidden.
		switch (v.getId()) {
		case R.id.order_phone_tab_left_layout:
			type = 1;
			requestData();
			mLeftText.setTextColor(getResources().getColor(R.color.f43e66));
			mRightText.setTextColor(getResources().getColor(R.color.grey_disable));
			mLeftLine.setVisibility(View.VISIBLE);
			mRightLine.setVisibility(View.GONE);
			break;
		case R.id.order_phone_tab_right_layout:
			type = 2;
			requestData();
			mLeftText.setTextColor(getResources().getColor(R.color.grey_disable));
			mRightText.setTextColor(getResources().getColor(R.color.f43e66));
			mLeftLine.setVisibility(View.GONE);
			mRightLine.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	protected void processBiz() {
		requestData();
		mLeftText.setTextColor(getResources().getColor(R.color.f43e66));
		mRightText.setTextColor(getResources().getColor(R.color.grey_disable));
		mLeftLine.setVisibility(View.VISIBLE);
		mRightLine.setVisibility(View.GONE);
	}

	private void requestData() {
		showLoadingBar();
		App app = (App) getApplication();
		ApiClient.getInstance().getPaymentRecords(1, type, app);
	}

	@Override
	protected void onPaySuccess() {
		// Stops at the first order whose alias code matches the paid order, sets its state to 6
		// and redraws.
		for(OrderPhoneListBean.OrderPhoneBean bean: userOrders){
			if(bean.getAliasCode()==order.getAliasCode()){
				bean.setStateId(6);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onPayFailed() {
		
	}
}

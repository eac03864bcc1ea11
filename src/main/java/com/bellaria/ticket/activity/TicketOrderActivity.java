/*
 * Lists the user's flight ticket orders in a pull-to-refresh list and opens the detail screen for
 * the tapped order. Each onResume shows the loading bar and requests page 1 through ApiClient. The
 * reply arrives in handleMessage as message 510 and is parsed from its "json" field into a
 * TicketOrderListBean. Orders are collected in one list across pages, and that list is reset when
 * page 1 arrives. The adapter and the header and footer listeners are created on the first
 * successful reply only.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.adapter.TicketOrderAdpater;
import com.bellaria.ticket.bean.TicketOrderInfoBean;
import com.bellaria.ticket.bean.TicketOrderListBean;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;
import com.util.framework.ToastUtil.DialogButton;

import java.util.ArrayList;

/**
 * 机票订单列表
 */
public class TicketOrderActivity extends BasePayActivity {
	TicketOrderListBean item;
	private TicketOrderAdpater mAdapter;
	private XListView mListView;
	/**
	 * Backing list the adapter is constructed with; it accumulates orders from every page
	 * received.
	 */
	private ArrayList<TicketOrderInfoBean> items = new ArrayList<TicketOrderInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	};

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_order);

		super.findViewById();
		mListView = (XListView) findViewById(R.id.list);
		setCommonTitle("");

		// The tapped order bean is passed whole, as the "orderBean" extra, to
		// TicketOrderInfoActivity, which reads its route and alias code from it.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TicketOrderInfoBean orderListBean = (TicketOrderInfoBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(TicketOrderActivity.this,
						TicketOrderInfoActivity.class);
				intent.putExtra("orderBean", orderListBean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onPaySuccess() {
	}
	@Override
	protected void onPayFailed() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadingBar();
		// Always asks for page 1, so returning to this screen reloads the list from the start.
		ApiClient.getInstance().getFlightTickets(1, (App) getApplication());
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 510:
			this.cancelLoadingBar();
			if (isRetOK(msg.obj)) {
				Object jsonValue = JsonParser2.getValue(msg.obj.toString(), "json");
				if (jsonValue == null) {
					return false;
				}
				String json = jsonValue.toString();
				item = JsonParser2.parseObject(json, TicketOrderListBean.class);
				// totalPage is read from the inner json string, while currentPage below is read
				// from the outer message.
				int totalPage = (Integer) JsonParser2.getValue(json, "totalPage");
				if (item == null) {
					return false;
				}

				int currentPage = (Integer) JsonParser2.getValue(msg.obj.toString(), "currentPage");

				item.setCurrentPage(currentPage);
				item.setTotalPage(totalPage);
				// Page 1 replaces whatever was accumulated; any later page is appended after the
				// existing orders.
				if (item.getCurrentPage() == 1) {
					items.clear();
				}
				items.addAll(item.getOrderInfo());
				// The header and footer listeners are attached only once, together with the
				// adapter.
				if (mAdapter == null) {
					mAdapter = new TicketOrderAdpater(items, this.getContext(),
							mListView.getListView());
					mListView.setAdapter(mAdapter);
					mListView.setHeaderListener(new HeaderRefreshListener(this));
					mListView.setFooterListener(new FooterLoadListener(this));
				} else {
					if (item.getCurrentPage() == 1) {

						// On page 1 the existing adapter is given the new orders with the flag
						// true. Later pages only notify, after being appended to items, the list
						// the adapter was built with.
						mAdapter.setItems(item.getOrderInfo(), true);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
				// Passes current and total page to the list, e.g. page 2 of 3 versus page 3 of 3,
				// for its load-more footer.
				mListView.setMoreText(item.getCurrentPage(),
						item.getTotalPage());
				this.setEmptyView(mListView, null);

			} else {
				this.showRetError(msg.obj);
				ToastUtil.showDialog(this.getContext(), "", null,
						new DialogButton[] {});
			}
			break;
		default:
			super.handleMessage(msg);
		}
		// Returns true for every message, including those delegated to the base class.
		return true;
	}

}

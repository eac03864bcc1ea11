/*
 * Shows one of two paged reward lists in an XListView and keeps it filled as the user pulls down
 * or up. Requests go out through ApiClient. Replies come back as Messages to a Handler that is
 * registered with MessageDispatcher under a key made from the class name and the type. The handler
 * passes matching replies to showReply, which checks ret, merges the page into the list for this
 * type and updates the footer. Page 1 replaces the list, later pages append to it, and currentPage
 * holds the page reported by the last good reply.
 */
package com.bellaria.microshop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.MessageDispatcher;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.ActivityTaskAdapter;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.ActivityRewardListBean;
import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One page of the sale reward screen: type 0 lists the sale orders whose rewards are still in
 * transaction (method 953), type 1 the activity rewards (method 954); both page by page.
 */
public class SaleRewardFragment extends Fragment {
	/**
	 * These are the values of the "type" argument. request and showReply treat any type other than
	 * TYPE_SALE as the activity list, but the handler takes 954 only when the type is exactly
	 * TYPE_ACTIVITY.
	 */
	public static final int TYPE_SALE = 0;
	public static final int TYPE_ACTIVITY = 1;

	private int type;
	private XListView mListView;
	private Handler mHandler;
	/**
	 * The page of the last good reply, as the server reported it; load-more asks for the next one.
	 * It is 0 until a good reply arrives.
	 */
	private int currentPage;
	/**
	 * Both lists are final and handed to the adapters by reference. Rows change through clear or
	 * addAll followed by notifyDataSetChanged. Only the list for this fragment's type is ever
	 * filled.
	 */
	private final ArrayList<SaleOrderDetailBean> saleOrders = new ArrayList<SaleOrderDetailBean>();
	private final ArrayList<ActivityRewardListBean.ActivityBean> activities = new ArrayList<ActivityRewardListBean.ActivityBean>();
	private SaleOrderAdapter mSaleAdapter;
	private ActivityTaskAdapter mActivityAdapter;

	/**
	 * The type travels in the arguments Bundle, so a fragment that the system rebuilds reads it
	 * again in onCreate.
	 */
	public static SaleRewardFragment newInstance(int type) {
		SaleRewardFragment fragment = new SaleRewardFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
		mHandler = new RewardHandler(this);
		// The registration lasts from onCreate to onDestroy, which is longer than the view exists.
		MessageDispatcher.registerHandler(handlerKey(), mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sale_reward, container, false);
		mListView = (XListView) view.findViewById(R.id.fragment_sale_reward_list);
		// When a view is rebuilt after an adapter exists, the kept adapter and its rows go onto
		// the new XListView. Only the adapter for this type is ever non-null, so at most one of
		// these two calls runs.
		if (mSaleAdapter != null) {
			mListView.setAdapter(mSaleAdapter);
		}
		if (mActivityAdapter != null) {
			mListView.setAdapter(mActivityAdapter);
		}
		mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down asks for page 1 again, and the reply to it clears the old rows.
				request(1);
			}
		});
		mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more asks for currentPage + 1. For example, after a good reply for page 2
				// it requests page 3.
				request(currentPage + 1);
			}
		});
		// Every new view asks for page 1, so a rebuilt view starts again from the first page.
		request(1);
		return view;
	}

	@Override
	public void onDestroy() {
		// Uses the same key as registration in onCreate, so the dispatcher stops holding this
		// handler.
		MessageDispatcher.unregisterHandler(handlerKey());
		super.onDestroy();
	}

	/** Each page registers on its own, so both pages get their replies. */
	private String handlerKey() {
		return getClass().getSimpleName() + type;
	}

	private void request(int page) {
		// Needs the fragment to be attached to an activity. request is called only from
		// onCreateView and the list's listeners.
		App app = (App) getActivity().getApplication();
		if (type == TYPE_SALE) {
			// The reply arrives later through the dispatcher as a 953 message for sales or a 954
			// message for activities.
			ApiClient.getInstance().getUserRewardPage(page, app);
		} else {
			ApiClient.getInstance().getUserRewardDetails(page, app);
		}
	}

	private void showReply(String json) {
		// The refresh indicator stops for every reply, whether it is good or bad.
		mListView.onRefreshComplete();
		// A ret of "1000" means success. A missing ret becomes the text "null" through
		// String.valueOf and fails this check.
		if (!"1000".equals(String.valueOf(JsonParser2.getValue(json, "ret")))) {
			// On failure the footer is enabled again so the user can retry load-more.
			mListView.setFooterLayoutEnable(true);
			String errorMsg = String.valueOf(JsonParser2.getValue(json, "msg"));
			// A missing msg also turns into "null", so both "null" and blank text get the fixed
			// fallback message.
			if (errorMsg.trim().length() == 0 || "null".equals(errorMsg)) {
				errorMsg = "未知错误";
			}
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		int totalPages;
		if (type == TYPE_SALE) {
			SaleOrderListBean bean = JsonParser2.parseObject(json, SaleOrderListBean.class);
			// A reply with no list re-enables the footer like a failure does, but shows no toast
			// and leaves the rows and currentPage as they were.
			if (bean == null || bean.getSaleOrders() == null) {
				mListView.setFooterLayoutEnable(true);
				return;
			}
			currentPage = bean.getCurrentPage();
			totalPages = bean.getTotalPages();
			// Page 1 replaces the rows and other pages append to them. For example, replies for
			// pages 1, 2 and 3 show all three pages in order, and a later page-1 reply starts
			// over.
			if (currentPage == 1) {
				saleOrders.clear();
			}
			saleOrders.addAll(bean.getSaleOrders());
			// The adapter is made on the first good reply and reused after that.
			if (mSaleAdapter == null) {
				mSaleAdapter = new SaleOrderAdapter(saleOrders, getActivity());
				mListView.setAdapter(mSaleAdapter);
			} else {
				mSaleAdapter.notifyDataSetChanged();
			}
		} else {
			ActivityRewardListBean bean = JsonParser2.parseObject(json, ActivityRewardListBean.class);
			if (bean == null || bean.getActivityList() == null) {
				mListView.setFooterLayoutEnable(true);
				return;
			}
			currentPage = bean.getCurrentPage();
			totalPages = bean.getTotalPages();
			if (currentPage == 1) {
				activities.clear();
			}
			activities.addAll(bean.getActivityList());
			if (mActivityAdapter == null) {
				mActivityAdapter = new ActivityTaskAdapter(activities, getActivity());
				mListView.setAdapter(mActivityAdapter);
			} else {
				mActivityAdapter.notifyDataSetChanged();
			}
		}
		// Passes the reported page and page count, for example 2 of 5, so the list can decide what
		// its footer shows.
		mListView.setMoreText(currentPage, totalPages);
	}

	/**
	 * Static with a weak reference, so a queued message does not keep a destroyed fragment in
	 * memory.
	 */
	private static class RewardHandler extends Handler {
		private final WeakReference<SaleRewardFragment> fragmentRef;

		RewardHandler(SaleRewardFragment fragment) {
			fragmentRef = new WeakReference<SaleRewardFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			SaleRewardFragment fragment = fragmentRef.get();
			// Replies that arrive before the first view exists are dropped.
			if (fragment == null || fragment.mListView == null) {
				return;
			}
			// Both pages share this handler logic, and each one keeps only its own code. A 954
			// reply never reaches the sale list, and a 953 reply never reaches the activity list.
			if ((msg.what == 953 && fragment.type == TYPE_SALE)
					|| (msg.what == 954 && fragment.type == TYPE_ACTIVITY)) {
				// Concatenation turns the payload into text, and a null payload becomes "null".
				fragment.showReply("" + msg.obj);
			}
		}
	}
}

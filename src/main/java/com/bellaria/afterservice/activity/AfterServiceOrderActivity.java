/*
 * Shows a user's after-sales records in two tabs, one for service records and one for refund
 * records. Requests go out through ApiClient.getTypeList with the current status and page 1.
 * Replies arrive as messages to MyHandler, which merges pages into userOrders and builds the
 * adapter and listeners on first use. It also reloads the list after a cancel or finish result.
 * Switching tabs clears the shown rows and changes status before requesting again.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.adapter.AfterServiceOrderAdapter;
import com.bellaria.afterservice.bean.AfterServiceOrderListBean;
import com.bellaria.api.ApiClient;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AfterServiceOrderActivity extends BaseActivity {

    private ImageView mLeftLine;
    private ImageView mRightLine;
    private TextView mTabLeft;
    private TextView mTabRight;
    private XListView mListView;
    private AfterServiceOrderAdapter mAdapter;

    /**
     * Holds orders across pages: a page-1 reply clears it and later pages append to it. The
     * adapter is created with it, and item clicks index into it.
     */
    public ArrayList<AfterServiceOrderListBean.AfterServiceOrderListItemBean> userOrders = new ArrayList<AfterServiceOrderListBean.AfterServiceOrderListItemBean>();
    AfterServiceOrderListBean bean;

    /**
     * "1" is used for the left tab and "2" for the right tab. Every reload, including those after
     * cancel or finish, reuses the current value.
     */
    String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the handler exists before any base-class setup runs.
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
    }

	/**
	 * Reaches the activity only through a WeakReference, so a queued reply does not keep a closed
	 * activity alive. Messages that arrive after it has been collected are ignored.
	 */
	static class MyHandler extends Handler {

		private WeakReference<AfterServiceOrderActivity> activityRef;

		MyHandler(AfterServiceOrderActivity activity) {
			activityRef = new WeakReference<AfterServiceOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final AfterServiceOrderActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				// The loading bar is hidden and the list shown before the result is checked, so
				// this happens on a rejected reply too.
				case 702:
					activity.cancelLoadingBar();
					activity.mListView.setVisibility(View.VISIBLE);
					if (activity.isRetOK(msg.obj)) {
						activity.bean = JsonParser2.parseObject(msg.obj + "", AfterServiceOrderListBean.class);
						// A reply for page 1 replaces the accumulated rows, while any later page,
						// for example page 2, is appended after them.
						if (activity.bean != null && activity.bean.getCurrentPage() == 1) {
							activity.userOrders.clear();
						}
						if (activity.bean != null && activity.bean.getCustomerList() != null) {
							activity.userOrders.addAll(activity.bean.getCustomerList());
						}

						// The adapter, the item-click listener and the header and footer listeners
						// are created only on the first successful reply, and later replies reuse
						// them.
						if (activity.mAdapter == null) {
							activity.mAdapter = new AfterServiceOrderAdapter(activity.userOrders, activity, activity.mListView.getListView());
							activity.mListView.setAdapter(activity.mAdapter);
							activity.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									AfterServiceOrderListBean.AfterServiceOrderListItemBean bean = activity.userOrders.get(position);
									Intent intent = new Intent();
									intent.setClass(activity, AfterServiceOrderDetailActivity.class);
									intent.putExtra("bean", bean);
									intent.putExtra("typeId", bean.getTypeId());
									intent.putExtra("id", bean.getCusledgerdocid());
									activity.startActivity(intent);
								}
							});
							activity.mListView.setHeaderListener(new OrderRefreshListener(this, activity));
							activity.mListView.setFooterListener(new OrderLoadMoreListener(this, activity));
						} else {
							// On page 1 the adapter is given the rebuilt list. For later pages the
							// appended rows only need a change notification.
							if (activity.bean != null && activity.bean.getCurrentPage() == 1) {
								activity.mAdapter.setItems(activity.userOrders, true);
							} else {
								activity.mAdapter.notifyDataSetChanged();
							}
						}
						activity.mListView.setMoreText(activity.bean.getCurrentPage(), activity.bean.getTotalCount());
						activity.setEmptyView(activity.mListView, null);
					} else {
						activity.showErrorMsg(msg.obj, "msg");
					}
					break;
				// After a successful cancel, the current tab is reloaded from page 1, and the
				// reply is then handled under 702.
				case 713:
					if (activity.isRetOK(msg.obj)) {
						Toast.makeText(activity.getContext(), "售后取消成功", Toast.LENGTH_SHORT).show();
						App application = (App) activity.getContext().getApplication();
						ApiClient.getInstance().getTypeList(activity.status, 1, application);
						if (activity.mAdapter != null) {
							activity.mAdapter.notifyDataSetChanged();
						}
					} else {
						activity.showErrorMsg(msg.obj, "msg");
					}
					break;
				// Handled like 713, reloading from page 1 on success, but without notifying the
				// adapter at once.
				case 714:
					if (activity.isRetOK(msg.obj)) {
						Toast.makeText(activity.getContext(), "售后结束", Toast.LENGTH_SHORT).show();
						App application = (App) activity.getContext().getApplication();
						ApiClient.getInstance().getTypeList(activity.status, 1, application);
					} else {
						activity.showErrorMsg(msg.obj, "msg");
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

    @Override
    protected void findViewById() {
        // The layout is set before any lookup, since view lookups return null until content is
        // set.
        setContentView(R.layout.afterservice);
        super.findViewById();
        mLeftLine = (ImageView) findViewById(R.id.afterservice_line);
        mRightLine = (ImageView) findViewById(R.id.refund_line);
        mTabLeft = (TextView) findViewById(R.id.tab_left);
        mTabLeft.setText("售后记录");
        mTabLeft.setTextColor(Color.RED);
        mTabLeft.setOnClickListener(this);
        mTabRight = (TextView) findViewById(R.id.tab_right);
        mTabRight.setText("退款记录");
        mTabRight.setTextColor(Color.GRAY);
        mTabRight.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_left:
                mTabLeft.setTextColor(Color.RED);
                mTabRight.setTextColor(Color.GRAY);
                mLeftLine.setVisibility(View.VISIBLE);
                mRightLine.setVisibility(View.INVISIBLE);
                leftOnclick();
                break;
            case R.id.tab_right:
                mRightLine.setVisibility(View.VISIBLE);
                mLeftLine.setVisibility(View.INVISIBLE);
                mTabRight.setTextColor(Color.RED);
                mTabLeft.setTextColor(Color.GRAY);
                rightOnclick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processBiz() {
        setCommonTitle("申请售后服务");
        App application = (App) getApplication();
        ApiClient.getInstance().getTypeList( status,1,  application);
    }

    private void rightOnclick() {
        showLoadingBar();
        // The footer is hidden and the old rows cleared at once, so the other tab's records are
        // not shown while the new request is pending.
        mListView.mFooterLayout.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
        }
        // status changes before the request, so later reloads, including those after cancel or
        // finish, stay on this tab.
        status = "2";
        App application = (App) getApplication();
        ApiClient.getInstance().getTypeList( status,1, application);
    }

    private void leftOnclick() {
        showLoadingBar();
        mListView.mFooterLayout.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
        }
        status = "1";
        App application = (App) getApplication();
        ApiClient.getInstance().getTypeList( status,1, application);
    }
}

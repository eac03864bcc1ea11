/*
 * Lists customers, sortable by time (type 0) or by spending (type 1), with each column switching
 * between order 0 and order 1 on every tap. onCreate installs CustomerListingController and hides
 * the list. It then requests page 1 with type 0 and order 1. Each tap on a column header sets
 * type, flips mOrderBy, hides the list and requests page 1 again. The controller handles replies
 * under what 964 and writes the server's orderBy back into mOrderBy, so the next flip starts from
 * the order that was actually applied. It also restyles both column headers from the reply, merges
 * rows into listInfos and makes each row open CustomerDetailActivity.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.CustomerListingAdapter;
import com.bellaria.microshop.bean.CustomerListBean;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 功能描述：客户列表
 */
public class CustomerListingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects the sort column for requests: onClick sets 0 for the time header and 1 for the
     * spending header.
     */
    int type = 0;

    /**
     * Starts at 0, but the first request in onCreate sends 1 directly; after each successful reply
     * it holds the server's orderBy.
     */
    int mOrderBy;

    private LinearLayout mEmptyView;

    private TextView mTimeOrder;

    private TextView mSpendingOrder;

    private ImageView mSpendingOrderIcon;

    private ImageView mTimeOrderIcon;

    private RelativeLayout mTimeOrderLayout;

    private RelativeLayout mSpendingOrderLayout;

    private CustomerListingAdapter mAdapter;

    private XListView mListView;

    CustomerListBean item;

    private ArrayList<CustomerListBean.ListInfo> listInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mHandler = new CustomerListingController(this);
        // mListView is used right after this call, so the views must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        showLoadingBar();
        mListView.setVisibility(View.INVISIBLE);
        App veldebexApp = (App) getApplication();
        // Arguments are page 1, the current type and a fixed order of 1; later requests send
        // mOrderBy instead.
        ApiClient.getInstance().getUserPage(1, type, 1, veldebexApp);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_customer_list);
        super.findViewById();
        setCommonTitle("全部客户");
        mListView = (XListView) findViewById(R.id.activity_customer_listView);
        mTimeOrder = (TextView) findViewById(R.id.activity_customer_timeOrder);
        mSpendingOrder = (TextView) findViewById(R.id.activity_customer_spendingOrder);
        mTimeOrderIcon = (ImageView) findViewById(R.id.activity_customer_list_timeOrderIcon);
        mSpendingOrderIcon = (ImageView) findViewById(R.id.activity_customer_list_spendingOrderIcon);
        mTimeOrderLayout = (RelativeLayout) findViewById(R.id.activity_customer_timeOrderLayout);
        mSpendingOrderLayout = (RelativeLayout) findViewById(R.id.activity_customer_spendingOrderLayout);
        mEmptyView = (LinearLayout) findViewById(R.id.activity_customer_list_emptyView);
        mTimeOrderLayout.setOnClickListener(this);
        mSpendingOrderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        App veldebexApp = (App) getApplication();
        switch (v.getId()) {
            case R.id.activity_customer_timeOrderLayout:
                showLoadingBar();
                mListView.setVisibility(View.INVISIBLE);
                type = 0;
                // mOrderBy is flipped even when switching columns: after time with order 1,
                // tapping spending sends type 1 with order 0.
                mOrderBy = (mOrderBy == 0) ? 1 : 0;
                ApiClient.getInstance().getUserPage(1, type, mOrderBy, veldebexApp);
                break;
            case R.id.activity_customer_spendingOrderLayout:
                mListView.setVisibility(View.INVISIBLE);
                showLoadingBar();
                type = 1;
                mOrderBy = (mOrderBy == 0) ? 1 : 0;
                ApiClient.getInstance().getUserPage(1, type, mOrderBy, veldebexApp);
                break;
            default:
                break;
        }
        // After the sort handling, the click is still passed to BaseActivity so that it can handle
        // any views of its own.
        super.onClick(v);
    }

    /**
     * Holds the activity weakly so that queued replies do not keep a finished screen alive;
     * replies that arrive after it is collected are dropped.
     */
    static class CustomerListingController extends Handler {
        private final WeakReference<CustomerListingActivity> activityRef;

        CustomerListingController(CustomerListingActivity context) {
            activityRef = new WeakReference<CustomerListingActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final CustomerListingActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                // Both branches end by making the list visible again and dismissing the loading
                // bar that onCreate or onClick showed.
                case 964:
                    if (mActivity.isRetOK(msg.obj)) {
                        mActivity.cancelLoadingBar();
                        mActivity.mListView.setVisibility(View.VISIBLE);
                        String str = msg.obj + "";
                        mActivity.item = JsonParser2.parseObject(str, CustomerListBean.class);
                        // When parsing fails or the list is null, the previous rows stay and only
                        // the footer layout is enabled.
                        if (mActivity.item != null && mActivity.item.getListInfos() != null) {
                            // Copying the server's orderBy makes the next header tap flip from the
                            // order that was applied, not from the one that was requested.
                            mActivity.mOrderBy = mActivity.item.getOrderBy();
                            // Page 1 empties listInfos before appending, so a new sort replaces
                            // the rows while load-more pages extend them.
                            if (mActivity.item.getCurrentPage() == 1) {
                                mActivity.listInfos.clear();
                            }
                            mActivity.listInfos.addAll(mActivity.item.getListInfos());
                            if (mActivity.listInfos.size() == 0) {
                                mActivity.mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mActivity.mEmptyView.setVisibility(View.GONE);
                            }
                            // The reply's type and orderBy choose the header styling: the active
                            // column turns red with an up icon for 0 and a down icon for 1, and
                            // the other column is reset to black with the unselected up icon. Any
                            // other value leaves both headers unchanged.
                            if (mActivity.item.getType() == 0) {
                                if (mActivity.item.getOrderBy() == 0) {
                                    mActivity.mTimeOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.dornfelder_red));
                                    mActivity.mTimeOrderIcon.setBackgroundResource(R.drawable.micro_select_up);
                                } else if (mActivity.item.getOrderBy() == 1) {
                                    mActivity.mTimeOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.dornfelder_red));
                                    mActivity.mTimeOrderIcon.setBackgroundResource(R.drawable.micro_select_down);
                                }
                                mActivity.mSpendingOrder.setTextColor(ContextCompat.getColor(mActivity, coffee.lib.R.color.black));
                                mActivity.mSpendingOrderIcon.setBackgroundResource(R.drawable.micro_unselect_up);
                            } else if (mActivity.item.getType() == 1) {
                                if (mActivity.item.getOrderBy() == 0) {
                                    mActivity.mSpendingOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.dornfelder_red));
                                    mActivity.mSpendingOrderIcon.setBackgroundResource(R.drawable.micro_select_up);
                                } else if (mActivity.item.getOrderBy() == 1) {
                                    mActivity.mSpendingOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.dornfelder_red));
                                    mActivity.mSpendingOrderIcon.setBackgroundResource(R.drawable.micro_select_down);
                                }
                                mActivity.mTimeOrder.setTextColor(ContextCompat.getColor(mActivity, coffee.lib.R.color.black));
                                mActivity.mTimeOrderIcon.setBackgroundResource(R.drawable.micro_unselect_up);
                            }
                            // The adapter and the refresh and load-more listeners are created
                            // once; later replies either reset the items (page 1) or only notify
                            // the adapter.
                            if (mActivity.mAdapter == null) {
                                mActivity.mAdapter = new CustomerListingAdapter(mActivity.listInfos, mActivity.getContext(), mActivity.mListView.getListView());
                                mActivity.mListView.setAdapter(mActivity.mAdapter);
                                mActivity.mListView.setHeaderListener(new CustomerListingRefreshListener(this, mActivity));
                                mActivity.mListView.setFooterListener(new CustomerListingLoadMoreListener(this, mActivity));
                            } else {
                                if (mActivity.item.getCurrentPage() == 1) {
                                    mActivity.mAdapter.setItems(mActivity.listInfos, true);
                                } else {
                                    mActivity.mAdapter.notifyDataSetChanged();
                                }
                            }
                            mActivity.mListView.setMoreText(mActivity.item.getCurrentPage(), mActivity.item.getTotalPages());
                            mActivity.setEmptyView(mActivity.mListView, null);

                            // The listener is set again after every successful reply, replacing
                            // the last one, and it sends the tapped ListInfo as the "listInfo"
                            // extra that CustomerDetailActivity requires.
                            mActivity.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // A null adapter means there is no row to read, so the tap is
                                    // ignored.
                                    if (parent.getAdapter() != null) {
                                        Intent intent = new Intent(mActivity.getContext(), CustomerDetailActivity.class);
                                        intent.putExtra("listInfo", (CustomerListBean.ListInfo) parent.getAdapter().getItem(position));
                                        mActivity.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            mActivity.mListView.setFooterLayoutEnable(true);
                        }
                    } else {
                        mActivity.mListView.setFooterLayoutEnable(true);
                        mActivity.cancelLoadingBar();
                        mActivity.mListView.setVisibility(View.VISIBLE);

                        // A missing "msg" field comes back from String.valueOf as the text "null",
                        // so that string is treated like an empty one.
                        String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (mActivity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                            errorMsg = "未知错误";
                        }
                        Toast.makeText(mActivity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}

/*
 * Shows one customer's header details and a paged list of that customer's orders. onCreate reads
 * the CustomerListBean.ListInfo passed as the "listInfo" extra and installs
 * CustomerDetailController as mHandler. It then requests page 1 of that customer's orders through
 * ApiClient.getCustomerPage. The header is filled only from the ListInfo, while rows come from
 * replies the controller handles under what 965. Those replies accumulate in the orders list, and
 * the refresh and load-more listeners are given the controller. Tapping a row opens
 * SaleOrderDetailActivity for that order's code.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.CustomerDetailAdapter;
import com.bellaria.microshop.bean.CustomerDetailBean;
import com.bellaria.microshop.bean.CustomerListBean;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功能描述：客户详情
 */
public class CustomerDetailActivity extends BaseActivity {

    private ImageView mHeadImg;

    private TextView mNickName;

    private TextView mLastBuyTime;//上次购买时间

    private TextView mBuyTime;//总订单数

    private TextView mTradeAmount;//总购买金额

    private XListView mListView;

    private CustomerDetailAdapter mAdapter;

    private ArrayList<CustomerDetailBean.Order> orders = new ArrayList<>();

    CustomerDetailBean item;

    CustomerListBean.ListInfo listInfo;

    private LinearLayout mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Launchers must pass "listInfo": it is dereferenced unconditionally below and in
        // findViewById, so without it listInfo stays null.
        Intent intent = getIntent();
        if (intent.hasExtra("listInfo")) {
            listInfo = (CustomerListBean.ListInfo) intent.getSerializableExtra("listInfo");
        }
        // The handler is created before super.onCreate so that it is in place for the base setup
        // and for the request that follows.
        mHandler = new CustomerDetailController(this);
        super.onCreate(savedInstanceState);
        showLoadingBar();
        VeldebexApp veldebexApp = (VeldebexApp) this.getApplicationContext();
        // The second argument asks for page 1; later pages come through the load-more listener
        // wired in the controller.
        ApiClient.getInstance().getCustomerPage(listInfo.getId(), 1, veldebexApp);
    }

    @Override
    protected void findViewById() {
        // The layout has to be set before super.findViewById and the lookups below, because they
        // search this content view.
        setContentView(R.layout.activity_customer_detail);
        super.findViewById();
        initTitle();
        mHeadImg = (ImageView) findViewById(R.id.activity_customer_detail_headImg);
        mNickName = (TextView) findViewById(R.id.activity_customer_detail_nickName);
        mLastBuyTime = (TextView) findViewById(R.id.activity_customer_detail_lastBuyTime);
        mBuyTime = (TextView) findViewById(R.id.activity_customer_detail_buyTime);
        mTradeAmount = (TextView) findViewById(R.id.activity_customer_detail_tradeAmount);
        mListView = (XListView) findViewById(R.id.activity_customer_detail_listView);
        mEmptyView = (LinearLayout) findViewById(R.id.activity_customer_detail_emptyView);

        ImageLoader.display(this, listInfo.getWxImgUrl(), mHeadImg);

        mNickName.setText(listInfo.getWxName());
        // lastPurchaseTime is a string of epoch milliseconds; a null or empty value leaves the
        // label blank, and non-numeric text would make Long.valueOf throw NumberFormatException.
        if (listInfo.getLastPurchaseTime() != null && !"".equals(listInfo.getLastPurchaseTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date = new Date(Long.valueOf(listInfo.getLastPurchaseTime()));
            mLastBuyTime.setText("上次购买时间： " + simpleDateFormat.format(date));
        } else {
            mLastBuyTime.setText("");
        }
        // Concatenating with "" turns the total order count into text whatever its type, so
        // setText never gets a bare number taken as a resource id.
        mBuyTime.setText(listInfo.getPurchaseTime() + "");
        // A null or empty amount is shown as "¥0.00"; any other value is shown as it arrives, with
        // only the currency sign added.
        if (listInfo.getTradeTotalAmount() != null && !"".equals(listInfo.getTradeTotalAmount())) {
            mTradeAmount.setText("¥" + listInfo.getTradeTotalAmount());
        } else {
            mTradeAmount.setText("¥" + "0.00");
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read through the parent's adapter at the clicked position, and the
                // cast assumes every row it returns is an Order.
                CustomerDetailBean.Order order = (CustomerDetailBean.Order) parent.getAdapter().getItem(position);

                Intent intent = new Intent();
                // The order code travels under the key "orderId", which is the key
                // SaleOrderDetailActivity is started with here.
                intent.putExtra("orderId", order.getOrderCode());
                intent.setClass(getContext(), SaleOrderDetailActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * The title bar is built by hand: the left switcher shows its second child as a back button
     * that finishes the activity, and INVISIBLE on the right switcher hides it while keeping its
     * space in the layout.
     */
    private void initTitle() {
        View mVTitle = findViewById(R.id.activity_customer_detail_title);
        ViewSwitcher mLeftViewSwitcher = (ViewSwitcher) mVTitle.findViewById(R.id.title_left_switcher);
        mLeftViewSwitcher.setDisplayedChild(1);
        ImageView ivback = (ImageView) mLeftViewSwitcher.getChildAt(1);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) mVTitle.findViewById(R.id.title_middle);
        mTvTitle.setText("客户详情");
        View mRightViewSwitcher = mVTitle.findViewById(R.id.title_right_switcher);
        mRightViewSwitcher.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a weak reference to the activity is held, so pending messages do not keep a closed
     * activity alive; once it is collected, messages are dropped.
     */
    static class CustomerDetailController extends Handler {
        private final WeakReference<CustomerDetailActivity> activityRef;

        CustomerDetailController(CustomerDetailActivity context) {
            activityRef = new WeakReference<CustomerDetailActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            CustomerDetailActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }

            // Only messages whose what is 965 are handled; every other message is ignored.
            if (msg.what == 965) {
                // On success the loading bar is dismissed before parsing, so it also goes away if
                // the body turns out to lack an order list.
                if (mActivity.isRetOK(msg.obj)) {
                    mActivity.cancelLoadingBar();
                    String str = msg.obj + "";
                    mActivity.item = JsonParser2.parseObject(str, CustomerDetailBean.class);
                    // If parsing fails or the list is null, nothing on screen changes.
                    if (mActivity.item != null && mActivity.item.getList() != null) {
                        // Page 1 replaces the rows and later pages append: for example, 10 orders
                        // on page 1 and then 10 on page 2 leave 20 in orders.
                        if (mActivity.item.getCurrentPage() == 1) {
                            mActivity.orders.clear();
                        }
                        mActivity.orders.addAll(mActivity.item.getList());
                        if (mActivity.orders.size() == 0) {
                            mActivity.mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.mEmptyView.setVisibility(View.GONE);
                        }
                        // The adapter and both pull listeners are created only on the first usable
                        // reply. After that, page 1 resets the adapter's items, and later pages
                        // only notify it after orders has grown.
                        if (mActivity.mAdapter == null) {
                            mActivity.mAdapter = new CustomerDetailAdapter(mActivity.orders, mActivity, mActivity.mListView.getListView());
                            mActivity.mListView.setAdapter(mActivity.mAdapter);
                            mActivity.mListView.setHeaderListener(new CustomerDetailRefreshListener(this, mActivity));
                            mActivity.mListView.setFooterListener(new CustomerDetailLoadMoreListener(this, mActivity));
                        } else {
                            if (mActivity.item.getCurrentPage() == 1) {
                                mActivity.mAdapter.setItems(mActivity.orders, true);
                            } else {
                                mActivity.mAdapter.notifyDataSetChanged();
                            }
                        }
                        // The current and total page counts are passed to setMoreText, which uses
                        // them to update the footer text.
                        mActivity.mListView.setMoreText(mActivity.item.getCurrentPage(), mActivity.item.getTotalPages());
                        mActivity.setEmptyView(mActivity.mListView, null);
                    }
                } else {
                    mActivity.cancelLoadingBar();

                    // String.valueOf turns a missing "msg" into the text "null", which is why that
                    // string is checked together with the empty case before falling back to
                    // "未知错误".
                    String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                    if (mActivity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                        errorMsg = "未知错误";
                    }
                    Toast.makeText(mActivity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

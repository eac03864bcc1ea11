/*
 * Shows one hotel order, identified by the "id" extra, and lets the user cancel it, book the same
 * hotel again, comment on it or open the hotel's details. onCreate stores the id and installs an
 * OrderInfoHandler as mHandler before the base class runs. On every resume, for a logged-in user,
 * it shows the loading bar and calls ApiClient.removeMessage with that id, the user's name and the
 * App. initOrder copies the order field into the bound views and sets up both buttons, so order
 * must be non-null when it runs. findViewById binds the layout that initOrder and onClick rely on.
 */
package com.bellaria.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.bean.HotelOrderListBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.date.TimeFormatUtil;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

public class HotelOrderInfoActivity extends BaseActivity
{
    /**
     * Order id taken from the "id" extra; it stays null when the extra is absent.
     */
    String id;
    private TextView mOrderState, mAliscode, mOrderTotalPrice, mHotelName, mHotelAddress, mTime, mRoomType, mInPeoples, mContactPhone;

    private Button mOrderBtn;

    private Button mCommentBtn;

    /**
     * Order currently shown. initOrder dereferences it without a check, while onClick tolerates
     * null.
     */
    HotelOrderListBean.HotelOrderBean order;

    /**
     * The id and handler are assigned before super.onCreate, so both are already in place when the
     * base class's creation code runs.
     */
    @SuppressWarnings("HandlerLeak")
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle arg0) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        mHandler = new OrderInfoHandler(this, this);
        super.onCreate(arg0);
    }

    protected void onResume() {
        // This runs on every resume, not only the first, so returning to the screen repeats the
        // request. A logged-out user gets neither the loading bar nor the call.
        if (LoginChecker.isLoggedIn(getContext(), UserPrefs.getUserInfo(getContext()))) {
            showLoadingBar();
            String phone = UserPrefs.getUserInfo(getContext()).getUserName();
            App application = ((App) getApplication());
            ApiClient.getInstance().removeMessage(id, phone, application);
        }
        super.onResume();
    }

    /**
     * Status 1 is the only state treated as cancellable: the button reads "取消订单" and opens a
     * cancel confirmation. Any other status labels it "再次预订" and rebooks.
     */
    final void initOrder() {
        String orderbtntext = "再次预订";
        if (order.getStatus() == 1) {
            orderbtntext = "取消订单";
        }

        mOrderBtn.setText(orderbtntext);
        mOrderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status is read again at click time, so the action follows the current order
                // even if it changed after the label was set.
                if (order.getStatus() == 1) {
                    // Without a network the user only gets a toast, and no dialog is shown.
                    if (!NetReceiver.isNetworkAvailable()) {
                        ToastUtil.showToast("当前网络不可用！");
                    }
                    else {
                        // Both dialog buttons get listeners that hold this activity. Confirming
                        // goes to CancelOrderConfirmListener and dismissing goes to
                        // CancelOrderDismissListener.
                        ToastUtil.showDialog(getContext(), "点击确定取消订单", null, new ToastUtil.DialogButton[]{
                                new ToastUtil.DialogButton("确定", new CancelOrderConfirmListener(HotelOrderInfoActivity.this)),
                                new ToastUtil.DialogButton("取消", new CancelOrderDismissListener(HotelOrderInfoActivity.this))});
                    }
                } else {
                    // Rebooking is fixed to one night from today. With now at t ms, departure is t
                    // + 86,400,000; the product 24*60*60*1000 is small enough for int before it is
                    // added to the long.
                    Intent intent = new Intent(getContext(), HotelDetailsActivity.class);
                    intent.putExtra("arrivalDate", TimeFormatUtil.formatDate(System.currentTimeMillis()));
                    intent.putExtra("departureDate", TimeFormatUtil.formatDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
                    intent.putExtra("hotelId", order.getHotelId());
                    intent.putExtra("dayCount", 1);
                    startActivity(intent);
                }
            }

        });

        // A null remark state hides the comment button. "-1" enables it with the label "评论", and
        // any other value shows a disabled "已评论".
        if (order.getRemarkState() == null) {
            mCommentBtn.setVisibility(View.GONE);
        } else {
            mCommentBtn.setVisibility(View.VISIBLE);
            if (order.getRemarkState().equals("-1")) {
                mCommentBtn.setText("评论");
                mCommentBtn.setEnabled(true);
                // This replaces the activity-wide listener set in findViewById. A click here opens
                // the comment page with the order id under "orderId" instead of going through
                // onClick.
                mCommentBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent inte = new Intent(getContext(), HotelCommentSubmitActivity.class);
                        inte.putExtra("orderId", order.getId());
                        getContext().startActivity(inte);
                    }
                });
            } else {
                mCommentBtn.setText("已评论");
                mCommentBtn.setEnabled(false);
            }
        }
        mOrderState.setText(order.getOrderState());
        mAliscode.setText(order.getAliascode());
        // The price is shown with a leading yuan sign, e.g. price 358 gives "¥358".
        mOrderTotalPrice.setText("¥" + order.getPrice());
        mHotelName.setText(order.getHotelName());
        mHotelAddress.setText(order.getHotelAddress());
        // Arrival and departure strings are read straight from the bean's fields, each followed by
        // its check-in or check-out label, and the night count goes on a second line.
        mTime.setText(order.arrivalDate + "入住 " + order.departureDate + "退房 \n共" + order.getDayCount() + "晚");
        // Room description and room count are joined by a full-width semicolon.
        mRoomType.setText(order.getRoomDesc() + "；" + order.getRoomCount() + "间");
        mInPeoples.setText(order.getLiveMan());
        mContactPhone.setText(order.getPhone());
    }

    @Override
    protected void findViewById() {
        // setContentView comes first because every findViewById below looks up views in this
        // layout and would get null before it.
        setContentView(R.layout.hotel_order_info);
        super.findViewById();
        setCommonTitle("订单详情");

        mOrderState = (TextView) findViewById(R.id.hotel_order_info_state);
        mAliscode = (TextView) findViewById(R.id.hotel_order_info_aliscode);
        mOrderTotalPrice = (TextView) findViewById(R.id.hotel_order_info_total);
        mHotelName = (TextView) findViewById(R.id.hotel_order_info_name);
        mHotelAddress = (TextView) findViewById(R.id.hotel_order_info_address);
        mTime = (TextView) findViewById(R.id.hotel_order_info_time);
        mRoomType = (TextView) findViewById(R.id.hotel_order_info_roomtype);
        mInPeoples = (TextView) findViewById(R.id.hotel_order_info_inPeople);
        mContactPhone = (TextView) findViewById(R.id.hotel_order_info_contactPhone);

        mOrderBtn = (Button) findViewById(R.id.hotel_order_info_cancel_btn);
        mCommentBtn = (Button) findViewById(R.id.hotel_order_info_comment_btn);

        // Until initOrder replaces its listener, the comment button routes to onClick, as does the
        // hotel name row.
        mCommentBtn.setOnClickListener(this);
        findViewById(R.id.hotel_order_info_name_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both branches check order for null because these clicks can arrive before the order has
        // been set.
        switch (v.getId()) {
            case R.id.hotel_order_info_comment_btn:
                // This is reached only while the button still has this activity as its listener.
                // Once initOrder runs, the button is hidden, disabled or given its own listener.
                Intent inte = new Intent(this, HotelCommentSubmitActivity.class);
                if (order != null) {
                    inte.putExtra("hotelId", order.getId());
                    startActivity(inte);
                }
                break;
            case R.id.hotel_order_info_name_layout:
                // 订单详情尚未加载完成时不跳转
                if (order != null) {
                    // Same one-night, from-today detail request as the rebook button.
                    Intent detailIntent = new Intent(getContext(), HotelDetailsActivity.class);
                    detailIntent.putExtra("arrivalDate", TimeFormatUtil.formatDate(System.currentTimeMillis()));
                    detailIntent.putExtra("departureDate", TimeFormatUtil.formatDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
                    detailIntent.putExtra("hotelId", order.getHotelId());
                    detailIntent.putExtra("dayCount", 1);
                    startActivity(detailIntent);
                }
                break;
        }
        // super.onClick runs after the local handling, so the base class can react to the same
        // click.
        super.onClick(v);
    }
}

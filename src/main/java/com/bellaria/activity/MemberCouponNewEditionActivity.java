/*
 * Shows the logged-in member's coupons under two header tabs, usable and unusable, and loads the
 * selected list from the server. findViewById binds the views and sends the first request while
 * type is still 1. A tap on either header restyles both headers, stores the tab in type and
 * requests page 1 again. requestCouponList reads type from the field, not from an argument, so
 * type has to be set before each call. The reply is delivered to a CouponListCallback built around
 * this activity.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberCouponNewEditionAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberCouponListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 优惠券页面  新版本
 */

public class MemberCouponNewEditionActivity extends BaseActivity{

    private RelativeLayout mCanUseLayout, mCantUseLayout;
    private View mCanUseLine, mCantUseLine;
    XListView mListView;
    TextView mCanUseText,mCantUseText;
    MemberCouponListBean memberCouponListBean;
    MemberCouponNewEditionAdapter mAdapter;

    public  int type = 1; //  1  可用      2 不可用
    ArrayList<MemberCouponListBean.CouponInfoBean> coupons = new   ArrayList<MemberCouponListBean.CouponInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_member_coupon_new_edition);
        mCanUseLayout = (RelativeLayout) findViewById(R.id.activity_member_coupon_canuse_layout);
        mCanUseText = (TextView) findViewById(R.id.activity_member_coupon_canuse_text);
        mCanUseLine = findViewById(R.id.activity_member_coupon_canuse_line);

        mCantUseLayout = (RelativeLayout) findViewById(R.id.activity_member_coupon_cantuse_layout);
        mCantUseText = (TextView) findViewById(R.id.activity_member_coupon_cantuse_text);
        mCantUseLine = findViewById(R.id.activity_member_coupon_cantuse_line);

        mListView = (XListView) findViewById(R.id.activity_member_coupon_list);

        super.findViewById();

        // The first load is always the usable tab, since type still holds its initial 1 at this
        // point.
        requestCouponList(1);

        mCanUseLayout.setOnClickListener(this);
        mCantUseLayout.setOnClickListener(this);
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_member_coupon_canuse_layout:
                // The chosen header gets the f43e66 color and a VISIBLE underline, while the other
                // turns black with an INVISIBLE one. INVISIBLE hides the line but keeps its space,
                // so the header row does not shift.
                mCanUseText.setTextColor(ContextCompat.getColor(getContext(),R.color.f43e66));
                mCantUseText.setTextColor(ContextCompat.getColor(getContext(),coffee.lib.R.color.black));
                mCanUseLine.setVisibility(View.VISIBLE);
                mCantUseLine.setVisibility(View.INVISIBLE);
                // Must be set before requestCouponList, which builds its request from this field.
                type = 1;
                    requestCouponList(1);
                break;
            case R.id.activity_member_coupon_cantuse_layout:
                mCanUseText.setTextColor(ContextCompat.getColor(getContext(),coffee.lib.R.color.black));
                mCantUseText.setTextColor(ContextCompat.getColor(getContext(),R.color.f43e66));
                mCanUseLine.setVisibility(View.INVISIBLE);
                mCantUseLine.setVisibility(View.VISIBLE);
                type = 2;

                    requestCouponList(1);
                break;

        }
    }



    /**
     * 获取优惠券列表
     */
    final void requestCouponList(int currentPage) {

        App mApp = (App) getApplication();
        UserInfoBean userinfo =  UserPrefs.getUserInfo(getContext());
        // With no stored user info, nothing is sent and no loading bar appears, so a header tap
        // then only restyles the tabs.
        if (userinfo != null){
            showLoadingBar();
            // For example, after a tap on the unusable header the map is built from the user name,
            // type 2 and page 1.
            Map<String, String> params = ApiClient.getInstance().getOrderListByPage( userinfo.getUserName(),type,currentPage,mApp);
            // The params are encoded and sent as method 1040 to the domain taken from Config.
            // enqueue returns at once, and the result reaches CouponListCallback asynchronously.
            ApiFactory.createApi(Config.getInstance(((App) getApplication())).getDOMAIN()).getPhoneMethod("1040", ParamEncoder.encode(params)).enqueue(new CouponListCallback(this));

        }

    }


}

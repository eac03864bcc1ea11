/*
 * Lists the member's discount coupons on two tabs and opens a detail screen when one is tapped.
 * onCreate installs a CouponHandler, and processBiz shows the loading bar and fires an ApiClient
 * request. The handler's case 219 cancels the bar, parses the message text into a
 * MemberDiscountCouponListBean and passes it to requestFinish. requestFinish sorts the coupons
 * into two lists, fills each tab's ListView or shows its empty state, and wires taps to
 * MemberDiscountCouponsDetailsActivity.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.MemberDiscountCouponAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberDiscountCouponListBean;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 优惠券
 */

public class MemberDiscountCouponsActivity extends BaseTabActivity {

    private ListView listViewUnused,listViewUsed;
    MemberDiscountCouponAdapter unusedAdapter,usedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler already exists while the base setup runs.
        mHandler = new CouponHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_discount_coupon);
        super.findViewById();
        setCommonTitle("");
        super.initTab("","");
        listViewUnused = (ListView) findViewById(R.id.member_discount_coupon_unused);
        listViewUsed = (ListView) findViewById(R.id.member_discount_coupon_used);

    }


    @Override
    protected void processBiz() {
        // The bar stays up until a message with what 219 reaches the handler; no other path here
        // cancels it.
        showLoadingBar();
        App mApp = (App) getApplication();
        ApiClient.getInstance().getCartCount(mApp);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }


    private void requestFinish(final MemberDiscountCouponListBean rst) {

        ArrayList<MemberDiscountCouponListBean.DiscountCoupon> disableList = new ArrayList<MemberDiscountCouponListBean.DiscountCoupon>();
        ArrayList<MemberDiscountCouponListBean.DiscountCoupon> usedList = new ArrayList<MemberDiscountCouponListBean.DiscountCoupon>();

        // Each coupon is tested through getIsExp and put in at most one list. A coupon matching
        // neither test is left out, and a null isExp value throws on equals.
        for ( MemberDiscountCouponListBean.DiscountCoupon discountCoupon : rst.userDiscountCoupons){
           if (discountCoupon.getIsExp().equals("")){
                disableList.add(discountCoupon);
            } else if (discountCoupon.getIsExp().equals("")) {
               usedList.add(discountCoupon);
            }
        }

        // When the first list is empty, listViewUnused gets the base class's empty view instead of
        // an adapter, and no click listener is set.
        if (disableList.size() > 0){
            unusedAdapter = new MemberDiscountCouponAdapter(this,disableList);
            listViewUnused.setAdapter(unusedAdapter);
            listViewUnused.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter, so position indexes disableList. The whole
                    // coupon is passed as the bean extra, which the detail screen reads back with
                    // getSerializableExtra, so it must be serializable.
                    MemberDiscountCouponListBean.DiscountCoupon mCoupon = (MemberDiscountCouponListBean.DiscountCoupon) unusedAdapter.getItem(position);
                    Intent intent = new Intent(getContext(), MemberDiscountCouponsDetailsActivity.class);
                    intent.putExtra("bean",mCoupon);
                    startActivity(intent);
                }
            });
        } else {
            setEmptyView(listViewUnused,null);
        }

        // The second tab's empty state is the parent of its empty_text view and is toggled
        // directly: hidden when usedList has entries, shown when it has none.
        View view = findViewById(R.id.tab2);
        if (usedList.size() > 0){
            usedAdapter = new MemberDiscountCouponAdapter(this,usedList);
            ((View)view.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.GONE);
            listViewUsed.setAdapter(usedAdapter);
            listViewUsed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MemberDiscountCouponListBean.DiscountCoupon mCoupon = (MemberDiscountCouponListBean.DiscountCoupon) usedAdapter.getItem(position);
                    Intent intent = new Intent(getContext(), MemberDiscountCouponsDetailsActivity.class);
                    intent.putExtra("bean",mCoupon);
                    startActivity(intent);
                }
            });
        } else {
            ((View)view.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
        }

    }

    private static class CouponHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are pending; a message
         * arriving after that is dropped.
         */
        private WeakReference<MemberDiscountCouponsActivity> activityRef;

        CouponHandler(MemberDiscountCouponsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberDiscountCouponsActivity one = activityRef.get();

            if (one != null) {
                switch (msg.what) {
                    case 219:

                        one.cancelLoadingBar();
                        // Concatenating with an empty string turns the payload into text. A null
                        // payload becomes the literal null string rather than a
                        // NullPointerException.
                        MemberDiscountCouponListBean rst = JsonParser2.parseObject(msg.obj
                                + "", MemberDiscountCouponListBean.class);
                        if (rst != null) {
                            one.requestFinish(rst);
                        } else {
                            // A failed parse only shows a toast; both tabs keep whatever they
                            // showed before.
                            ToastUtil.show( "");
                        }

                        break;
                }
            }
        }
    }

}

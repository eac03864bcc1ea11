/*
 * Shows one discount coupon's name, validity period and amount, and pages through the goods it
 * applies to. The coupon arrives as the serializable bean extra from the coupon list, and onCreate
 * keeps it and its id. processBiz fills the header from the coupon and asks ApiClient for page 1
 * of the goods. DetailsHandler handles the reply in case 221: on the first page with goods it
 * creates the adapter and the refresh and load-more listeners, and on later pages it replaces or
 * appends items. Tapping a goods row opens either a product page or a search result, depending on
 * the row's target.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberDiscountDetailsAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberDiscountCouponListBean;
import com.bellaria.search.activity.SearchResultActivity;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 优惠券详情
 */

public class MemberDiscountCouponsDetailsActivity extends BaseActivity {

    String discountCouponId;
    /**
     * Holds the most recently parsed response. Its type, current page and page size steer how
     * DetailsHandler updates the list.
     */
    MemberDiscountCouponListBean.DiscountCoupon items;
    /**
     * Stays null until the first page with goods arrives; that null check is what tells the
     * handler to run the one-time list setup.
     */
    MemberDiscountDetailsAdapter mAdapter;
    private TextView mName, mTime,mDiscount;
    private XListView mListView;

    private MemberDiscountCouponListBean.DiscountCoupon discountCouponBean ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
           discountCouponBean = (MemberDiscountCouponListBean.DiscountCoupon) intent.getSerializableExtra("bean");
            // Without the extra, discountCouponId stays null, so processBiz neither fills the
            // header nor requests goods.
            if (discountCouponBean != null) {
                discountCouponId = discountCouponBean.discountCouponId;
            }
        }

        // Assigned before super.onCreate, so the handler exists while the base setup runs.
        mHandler = new DetailsHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void processBiz() {
        if (discountCouponBean != null){
            initDiscount(discountCouponBean);
        }

        if (isNotEmpty(discountCouponId)) {
            App mApp = (App) getApplication();
            // Only the first page is requested here.
            ApiClient.getInstance().getDiscountCoupons(discountCouponId, 1, mApp);
        }

    }

    private void initDiscount( MemberDiscountCouponListBean.DiscountCoupon discountCoupon){
        mName.setText(discountCoupon.getName());
        // Keeps the first 10 characters of each timestamp, so a 19-character value is cut to 10. A
        // value shorter than 10 characters, or a null one, throws here.
        String time =   discountCoupon.getCreateTime().substring(0 , 10) + "" + discountCoupon.getExpireTime().substring(0 , 10);
        mTime.setText("" +  time);
        // Only the first character of the discount text gets a 100-pixel absolute size; for a
        // discount rendered as 8.5, only the 8 is enlarged.
        SpannableStringBuilder sb = new SpannableStringBuilder(discountCoupon.getDiscount() + "");
        sb.setSpan(new AbsoluteSizeSpan(100), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDiscount.setText(sb);
    }




    @Override
    protected void findViewById() {
        setContentView(R.layout.member_discount_coupons_details);
        super.findViewById();
        setCommonTitle("");
        mName = (TextView) findViewById(R.id.coupons_name);
        mTime = (TextView) findViewById(R.id.coupons_time);
        mDiscount =  (TextView) findViewById(R.id.coupons_discount);
        mListView = (XListView) findViewById(R.id.list);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read back from mAdapter, which DetailsHandler sets on the first page
                // that has goods.
                MemberDiscountCouponListBean.GoodsList  mgoodsList = (MemberDiscountCouponListBean.GoodsList) mAdapter.getItem(position);
                String target = mgoodsList.getTarget();
                String objid  =  mgoodsList.getObjId();
                // Only the targets product and productList open a screen. Any other target makes
                // the tap do nothing, and a null target throws.
                if (target.equals("product")){

                        Intent data = new Intent();
                        // objid must be a decimal integer here, since Integer.parseInt throws
                        // NumberFormatException otherwise. The product screen is started through
                        // startActivityDonotSingleTop.
                        data.putExtra("", Integer.parseInt(objid));
                        data.setClass(getContext(), GoodsDetailsActivity.class);
                        startActivityDonotSingleTop(data);

                } else if (target.equals("productList")){

                    Intent data = new Intent();
                    data.setClass(getContext(), SearchResultActivity.class);
                    // For a product list, objid is passed on as a string together with the row
                    // title.
                    data.putExtra("", objid);
                    data.putExtra("title", mgoodsList.getTitle());
                    startActivity(data);

                }

            }
        });


    }

    static class DetailsHandler extends Handler {

        private WeakReference<MemberDiscountCouponsDetailsActivity> activityRef;

        DetailsHandler(MemberDiscountCouponsDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberDiscountCouponsDetailsActivity mActivityRef = activityRef.get();
            if (mActivityRef != null) {
                switch (msg.what) {
                    case 221:
                        // An empty payload is ignored entirely, leaving the list and footer as
                        // they were.
                        if(mActivityRef.isNotEmpty(msg.obj)){
                            mActivityRef.items = JsonParser2.parseObject(msg.obj.toString(),MemberDiscountCouponListBean.DiscountCoupon.class);
                            // Only a ret of 1000 counts as success. A failed parse or any other
                            // ret just enables the footer layout.
                            if(mActivityRef.items != null && mActivityRef.items.getRet()==1000){
                                int type  = mActivityRef.items.getType();
                                switch (type){
                                    // Types -1 and 1 both carry a goods list. Type 0 instead
                                    // reveals all_goods_text, and any other type changes nothing.
                                    case -1:
                                    case 1 :
                                        if(mActivityRef.items.getDiscountCouponDetail() != null && !mActivityRef.items.getDiscountCouponDetail().isEmpty()){
                                            // On the first non-empty page, this branch creates the
                                            // adapter and attaches the refresh and load-more
                                            // listeners, built with this handler and the activity,
                                            // exactly once.
                                            if(mActivityRef.mAdapter == null){
                                                mActivityRef.mAdapter  = new MemberDiscountDetailsAdapter(mActivityRef.items.getDiscountCouponDetail() , mActivityRef , mActivityRef.mListView);
                                                mActivityRef.mListView.setAdapter(mActivityRef.mAdapter);
                                                mActivityRef.mListView.setHeaderListener(new DiscountCouponRefreshListener(this,mActivityRef));
                                                mActivityRef.mListView.setFooterListener(new DiscountCouponLoadMoreListener(this,mActivityRef));
                                            }else{
                                                // A page number of 1 replaces the items, as after a
                                                // refresh; any later page is appended. For example,
                                                // page 3 adds to what pages 1 and 2 already showed.
                                                if(mActivityRef.items.getCurrentPage()==1){
                                                    mActivityRef.mAdapter.setItems(mActivityRef.items.getDiscountCouponDetail(), true);
                                                }else{
                                                    mActivityRef.mAdapter.appendItems(mActivityRef.items.getDiscountCouponDetail(),true);
                                                }
                                            }
                                            // After every non-empty page, the list receives the
                                            // current page and page size to update its footer
                                            // text.
                                            mActivityRef.mListView.setMoreText(mActivityRef.items.getCurrentPage(),mActivityRef.items.getPageSize());
                                            mActivityRef.setEmptyView(mActivityRef.mListView, null);
                                        }else{
                                            // A page with no goods only enables the footer layout;
                                            // the adapter and its items are left untouched.
                                            mActivityRef.mListView.setFooterLayoutEnable(true);
                                        }
                                        break;
                                    case 0:
                                        TextView textView = (TextView) mActivityRef.findViewById(R.id.all_goods_text);
                                        textView.setVisibility(View.VISIBLE);
                                        textView.setText("");
                                        break;
                                }
                            }else{
                                mActivityRef.mListView.setFooterLayoutEnable(true);
                            }
                        }
                        break;
                }
            }
        }
    }

}

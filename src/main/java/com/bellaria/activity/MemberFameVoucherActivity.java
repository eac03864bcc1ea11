/*
 * Shows the member's fame vouchers on two tabs, using the same request-and-handler flow as the
 * coupon list but with no tap action on rows. processBiz shows the loading bar and calls
 * ApiClient. VoucherHandler's case 215 cancels the bar, parses the message text into a
 * MemberFameVoucherListBean and gives it to requestFinish. requestFinish splits the tickets by
 * state, then fills each tab or shows its empty state.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.MemberFameVoucherAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberFameVoucherListBean;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MemberFameVoucherActivity extends BaseTabActivity {

    private ListView listViewUnused,listViewUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, so the handler exists during the base setup.
        mHandler = new VoucherHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_fame_voucher);
        super.findViewById();
        setCommonTitle("");
        super.initTab("","");
        listViewUnused = (ListView) findViewById(R.id.member_fame_voucher_unused);
        listViewUsed = (ListView) findViewById(R.id.member_fame_voucher_used);

    }


    @Override
    protected void processBiz() {
        // Only a message with what 215 cancels this bar.
        showLoadingBar();
        App mApp = (App) getApplication();
        ApiClient.getInstance().getFavoritesCount(mApp);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }


    private void requestFinish(final MemberFameVoucherListBean rst) {

        ArrayList<MemberFameVoucherListBean.UserFameTicket> disableList = new ArrayList<MemberFameVoucherListBean.UserFameTicket>();
        ArrayList<MemberFameVoucherListBean.UserFameTicket> usedList = new ArrayList<MemberFameVoucherListBean.UserFameTicket>();

        // Each ticket is tested via getTicketState and lands in at most one list. A ticket
        // matching neither test is dropped, and a null state throws on equals.
        for ( MemberFameVoucherListBean.UserFameTicket discountCoupon : rst.userFameTickets){
           if (discountCoupon.getTicketState().equals("")){
                disableList.add(discountCoupon);
            } else if (discountCoupon.getTicketState().equals("")) {
               usedList.add(discountCoupon);
            }
        }

        if (disableList.size() > 0){
            listViewUnused.setAdapter(new MemberFameVoucherAdapter(this,disableList));

        } else {
            // With no tickets in the first list, listViewUnused shows the base class's empty view
            // instead of an adapter.
            setEmptyView(listViewUnused,null);
        }

        // The second tab's empty state is the parent of its empty_text view: hidden when usedList
        // has tickets, shown when it has none.
        View view = findViewById(R.id.tab2);
        if (usedList.size() > 0){
            ((View)view.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.GONE);
            listViewUsed.setAdapter(new MemberFameVoucherAdapter(this,usedList));

        } else {
            ((View)view.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
        }

    }

    private static class VoucherHandler extends Handler {
        /**
         * Held weakly so a destroyed activity can be collected; late messages are then ignored.
         */
        private WeakReference<MemberFameVoucherActivity> activityRef;

        VoucherHandler(MemberFameVoucherActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberFameVoucherActivity one = activityRef.get();

            if (one != null) {
                switch (msg.what) {
                    case 215:

                        one.cancelLoadingBar();
                        // msg.obj is joined with an empty string to get text, so a null payload
                        // becomes the literal null string.
                        MemberFameVoucherListBean rst = JsonParser2.parseObject(msg.obj
                                + "", MemberFameVoucherListBean.class);
                        if (rst != null) {
                            one.requestFinish(rst);
                        } else {
                            ToastUtil.show( "");
                        }

                        break;
                }
            }
        }
    }

}

/*
 * Paged list of completed withdrawals. On each resume, after a login check, it shows the loading
 * bar and asks ApiClient.getUserOrderPage for page 1. The reply reaches SuccessListHandler as
 * message 952, which parses it into WithdrawCashListBean and fills the row list. The first
 * successful page creates the adapter and attaches pull-down and load-more listeners that hold
 * both the handler and the activity.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.WithdrawCashAdapter;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 已提现交易明细
 */
public class WithdrawCashSuccessListActivity extends BaseActivity {
    private XListView mXlistView;
    private WithdrawCashAdapter mAdapter;

    /**
     * Rows shown by the adapter; page 1 replaces them and later pages are appended.
     */
    private ArrayList<WithdrawCashListBean.WithdrawCashBean> withdrawCashBeen = new ArrayList();
    WithdrawCashListBean withdrawCashListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is assigned before super.onCreate so it is in place during the base class's
        // creation.
        mHandler = new SuccessListHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // Uses the same layout and list id as the withdrawable list screen.
        setContentView(R.layout.activity_withdraw_cash_list);
        super.findViewById();
        mXlistView = (XListView) findViewById(R.id.activity_withdraw_cash_list);
        setCommonTitle("已提现交易明细");
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, returning to the screen reloads page 1 and resets the
        // rows.
        super.onResume();
        if (!LoginChecker.checkLogin(getContext(), UserPrefs.getUserInfo(getContext()))) {
            return;
        }
        App app = (App) getContext().getApplication();
        showLoadingBar();
        ApiClient.getInstance().getUserOrderPage(1, app);
    }

    static class SuccessListHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a message is pending;
         * handleMessage then returns without acting.
         */
        private final WeakReference<WithdrawCashSuccessListActivity> activityRef;

        SuccessListHandler(WithdrawCashSuccessListActivity ctx) {
            activityRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawCashSuccessListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 952:
                    // The loading bar is hidden before either outcome is handled.
                    activity.cancelLoadingBar();
                    if (activity.isRetOK(msg.obj)) {
                        activity.mXlistView.setVisibility(View.VISIBLE);
                        activity.withdrawCashListBean = JsonParser2.parseObject("" + msg.obj, WithdrawCashListBean.class);
                        if (activity.withdrawCashListBean != null) {
                            // Page 1 means a fresh load or refresh, so older rows are dropped
                            // first.
                            if (activity.withdrawCashListBean.getCurrentPage() == 1) {
                                activity.withdrawCashBeen.clear();
                            }
                            activity.withdrawCashBeen.addAll(activity.withdrawCashListBean.getWithdrawCashs());
                            // The adapter and both pull listeners are created only on the first
                            // parsed page.
                            if (activity.mAdapter == null) {
                                activity.mAdapter = new WithdrawCashAdapter(activity.withdrawCashBeen, activity, true);
                                activity.mXlistView.setAdapter(activity.mAdapter);
                                activity.mXlistView.setHeaderListener(new SuccessListHeaderListener(this, activity));
                                activity.mXlistView.setFooterListener(new SuccessListFooterListener(this, activity));
                            } else {
                                // Page 1 goes to setItems with true; other pages only notify,
                                // since their rows were appended to the list the adapter was built
                                // with.
                                if (activity.withdrawCashListBean.getCurrentPage() == 1) {
                                    activity.mAdapter.setItems(activity.withdrawCashBeen, true);
                                } else {
                                    activity.mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Passes current and total page counts, e.g. page 1 of 4.
                            activity.mXlistView.setMoreText(activity.withdrawCashListBean.getCurrentPage(), activity.withdrawCashListBean.getTotalPages());
                            activity.setEmptyView(activity.mXlistView, null);
                        } else {
                            // When the body does not parse, only the footer layout is enabled and
                            // the rows stay.
                            activity.mXlistView.setFooterLayoutEnable(true);
                        }
                    } else {
                        activity.mXlistView.setFooterLayoutEnable(true);

                        // A missing msg becomes "null" through String.valueOf and is replaced by
                        // "未知错误".
                        String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                            errorMsg = "未知错误";
                        }
                        Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();

                    }
                    break;
                default:
                    break;
            }
        }
    }
}

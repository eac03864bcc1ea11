/*
 * Shows a paged, selectable goods list in one of two modes chosen by the "from" extra:
 * "activation" loads account details into an ActivationGoodsListAdapter, and "gift" loads an
 * account page into a GiftGoodsListAdapter. onCreate asks for page 1, and the nested handler
 * parses each response into the shared orders list. On the first reply the handler builds the
 * adapter and attaches header and footer listeners, which fetch later pages through the same
 * handler. The button stays inert until a reply parses successfully. A click then passes the
 * selected goods to SettlementActivity, with an isValidate flag that records which mode they came
 * from.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.ActivationGoodsListAdapter;
import com.bellaria.microshop.adapter.GiftGoodsListAdapter;
import com.bellaria.microshop.bean.ActivationMemberListBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivationGoodsListActivity extends BaseActivity implements View.OnClickListener {

    private ActivationGoodsListAdapter mAdapter;
    private GiftGoodsListAdapter mGiftsAdapter;
    private XListView mListView;
    /**
     * Holds the most recently parsed response; its current page decides whether orders is cleared
     * or appended to.
     */
    ActivationMemberListBean mBean;
    /**
     * Collects goods across pages for whichever mode is active. Both handler branches write to
     * this list and hand it to their adapter.
     */
    private ArrayList<ActivationMemberListBean.GoodsList> orders = new ArrayList<ActivationMemberListBean.GoodsList>();
    /**
     * The handler branches on these codes: 972 fills the activation list and 971 fills the gift
     * list.
     */
    private static final int ACCOUNTDETAILS = 972;
    private static final int ACCOUNTPAGE = 971;
    private Button mBtn;

    private TextView mTipText;

    /**
     * Selected goods keyed by an Integer. On click its values become the "products" extra; an
     * empty map shows a "please tick goods" toast instead.
     */
    public HashMap<Integer, ActivationMemberListBean.GoodsList> selectProduct = new HashMap<Integer, ActivationMemberListBean.GoodsList>();

    private LinearLayout mEmptyView;
    /**
     * Only "activation" and "gift" pick a request, a button label, an adapter and an isValidate
     * value. getStringExtra returns null when the extra is missing, and then nothing is requested
     * and clicks do nothing.
     */
    private String mDisplayCategory = "";

    @Override
    protected void onCreate(Bundle paramBundle) {
        mHandler = new ActivationGoodsListHandler(this);
        // Read before super.onCreate so the value is in place when findViewById chooses the button
        // label from it.
        mDisplayCategory = getIntent().getStringExtra("from");
        super.onCreate(paramBundle);
        showLoadingBar();
        VeldebexApp veldebexApp = (VeldebexApp) getApplicationContext();
        if ("activation".equals(mDisplayCategory)) {
            // Only page 1 is requested here; the listeners the handler attaches ask for later
            // pages.
            ApiClient.getInstance().getAccountDetails(1, veldebexApp);
        } else if ("gift".equals(mDisplayCategory)) {
            ApiClient.getInstance().getAccountPage(1, veldebexApp);
        }
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_micro_activation_goods_list);
        super.findViewById();
        setCommonTitle("我要开通品质Plus共享商城");
        mListView = (XListView) findViewById(R.id.activity_activation_member_list);

        mBtn = (Button) findViewById(R.id.activation_member_activity_buy);
        mTipText = (TextView) findViewById(R.id.activity_micro_activation_goods_list_tip);
        mEmptyView = (LinearLayout) findViewById(R.id.activity_customer_detail_emptyView);

        if ("activation".equals(mDisplayCategory)) {
            mBtn.setText("立即购买");
        } else if ("gift".equals(mDisplayCategory)) {
            mBtn.setText("立即交纳服务费");
        }
        mBtn.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so it must be disabled afterwards. A
        // successful reply enables it again.
        mBtn.setClickable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activation_member_activity_buy:
                if (!"".equals(mDisplayCategory)) {
                    if ("activation".equals(mDisplayCategory)) {
                        // mAdapter stays null until a successful activation reply, so before that
                        // a click does nothing at all.
                        if (mAdapter != null && selectProduct.size() > 0) {
                            Intent intent = new Intent(this, SettlementActivity.class);
                            ArrayList<ActivationMemberListBean.GoodsList> list = spellProducts(selectProduct);
                            intent.putExtra("products", list);
                            //判断确认订单上一步是激活商品来的还是纳商品
                            intent.putExtra("isValidate", true);
                            startActivity(intent);
                        } else if (mAdapter != null && selectProduct.size() <= 0) {
                            Toast.makeText(ActivationGoodsListActivity.this, "请您勾选商品！", Toast.LENGTH_SHORT).show();
                        }
                    } else if ("gift".equals(mDisplayCategory)) {
                        if (mGiftsAdapter != null && selectProduct.size() > 0) {
                            Intent intent = new Intent(this, SettlementActivity.class);
                            ArrayList<ActivationMemberListBean.GoodsList> list = spellProducts(selectProduct);
                            intent.putExtra("products", list);
                            //判断确认订单上一步是激活商品来的还是纳商品
                            intent.putExtra("isValidate", false);
                            startActivity(intent);
                        } else if (mGiftsAdapter != null && selectProduct.size() <= 0) {
                            Toast.makeText(ActivationGoodsListActivity.this, "请您勾选商品！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;

            default:
                break;
        }
        super.onClick(view);
    }

    /**
     * Copies the map values in HashMap iteration order, which is unspecified, so settlement may
     * list the goods in a different order from the screen. An empty map gives an empty list.
     */
    private ArrayList<ActivationMemberListBean.GoodsList> spellProducts(HashMap<Integer, ActivationMemberListBean.GoodsList> products) {
        ArrayList<ActivationMemberListBean.GoodsList> mList = new ArrayList<ActivationMemberListBean.GoodsList>();
        for (Map.Entry<Integer, ActivationMemberListBean.GoodsList> entry : products.entrySet()) {
            mList.add(entry.getValue());
        }
        return mList;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; messages that arrive after it is collected are dropped. Both branches follow the same
     * parse, merge and bind sequence.
     */
    static class ActivationGoodsListHandler extends Handler {
        private final WeakReference<ActivationGoodsListActivity> activityRef;

        ActivationGoodsListHandler(ActivationGoodsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActivationGoodsListActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            if (msg.what == ACCOUNTDETAILS) {// 开通共享商品

                if (activity.isRetOK(msg.obj)) {
                    activity.cancelLoadingBar();

                    activity.mBean = JsonParser2.parseObject(msg.obj + "", ActivationMemberListBean.class);
                    if (activity.mBean != null && activity.mBean.getGoodsList() != null) {
                        // Page 1 replaces earlier rows and higher pages append to them. For
                        // example, page 1 with 10 goods followed by page 2 with 10 leaves 20 rows.
                        if (activity.mBean.getCurrentPage() == 1) {
                            activity.orders.clear();
                        }

                        // A user who is not logged in keeps "" and so keeps the layout's default
                        // tip. Any non-empty level, whatever its value, swaps in the activation
                        // tip.
                        String userLevel = "";
                        if (LoginManager.getInstance().isLogin(activity)) {
                            userLevel = UserPrefs.getUserInfo((VeldebexApp) activity
                                    .getApplicationContext()).getUserLevel();
                        }

                        if (userLevel != null && !"".equals(userLevel)) {
                            activity.mTipText.setText("您还不是VIP会员,开通品质Plus共享商城需要您购买以下商品成为VIP银卡会员后可立即开通。");
                        }

                        activity.orders.addAll(activity.mBean.getGoodsList());

                        activity.mBtn.setClickable(true);
                        if (activity.orders.size() == 0) {
                            activity.mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            activity.mEmptyView.setVisibility(View.GONE);
                        }
                        // The first good reply creates the adapter and attaches the refresh and
                        // load-more listeners. Both receive this handler, so their replies return
                        // through this method.
                        if (activity.mAdapter == null) {

                            activity.mAdapter = new ActivationGoodsListAdapter(activity.orders,
                                    activity, activity.mListView
                                    .getListView());
                            activity.mListView.setAdapter(activity.mAdapter);
                            activity.mListView
                                    .setHeaderListener(new ActivationGoodsRefreshListener(this, activity));
                            activity.mListView
                                    .setFooterListener(new LoadMoreListener(this, activity));

                        } else {
                            // A refresh replaces the adapter's items with setItems(orders, true).
                            // A later page only needs a notify, because its rows were appended to
                            // orders above.
                            if (activity.mBean.getCurrentPage() == 1) {
                                activity.mAdapter.setItems(activity.orders, true);
                            } else {
                                activity.mAdapter.notifyDataSetChanged();
                            }
                        }

                        // The footer is updated from the current and total page numbers of this
                        // reply.
                        activity.mListView.setMoreText(activity.mBean.getCurrentPage(),
                                activity.mBean.getTotalPages());
                        activity.setEmptyView(activity.mListView, null);

                    } else {
                        // When the reply parses to no bean or no goods list, the rows stay
                        // unchanged and only the footer is re-enabled.
                        activity.mListView.setFooterLayoutEnable(true);
                    }

                } else {
                    activity.mListView.setFooterLayoutEnable(true);
                    activity.cancelLoadingBar();

                    // String.valueOf turns a missing "msg" into the text "null", so both that and
                    // an empty string fall back to the generic "unknown error" text.
                    String errMessage = String.valueOf(JsonParser2
                            .getValue("" + msg.obj, "msg"));
                    if (activity.isEmpty(errMessage) || "null".equals(errMessage)) {
                        errMessage = "未知错误";
                    }
                    Toast.makeText(activity.getContext(), errMessage, Toast.LENGTH_LONG)
                            .show();

                }

            } else if (msg.what == ACCOUNTPAGE) {

                // Mirrors the activation branch for gift goods. It differs in its tip text, its
                // GiftGoodsListAdapter, GiftGoodsRefreshListener as the header listener and
                // ActivationGoodsLoadMoreListener as the footer listener.
                if (activity.isRetOK(msg.obj)) {
                    activity.cancelLoadingBar();

                    activity.mBean = JsonParser2.parseObject(msg.obj + "", ActivationMemberListBean.class);
                    if (activity.mBean != null && activity.mBean.getGoodsList() != null) {
                        if (activity.mBean.getCurrentPage() == 1) {
                            activity.orders.clear();
                        }
                        String userLevel = "";
                        if (LoginManager.getInstance().isLogin(activity)) {
                            userLevel = UserPrefs.getUserInfo((VeldebexApp) activity
                                    .getApplicationContext()).getUserLevel();
                        }

                        if (userLevel != null && !"".equals(userLevel)) {
                            activity.mTipText.setText("您现在是注册会员，开通品质Plus共享商城您需要升级至银卡会员或交纳服务费，此服务费一经开通，不予退还。");
                        }

                        activity.orders.addAll(activity.mBean.getGoodsList());

                        activity.mBtn.setClickable(true);
                        if (activity.orders.size() == 0) {
                            activity.mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            activity.mEmptyView.setVisibility(View.GONE);
                        }

                        if (activity.mGiftsAdapter == null) {
                            activity.mGiftsAdapter = new GiftGoodsListAdapter(activity.orders,
                                    activity, activity.mListView
                                    .getListView());
                            activity.mListView.setAdapter(activity.mGiftsAdapter);
                            activity.mListView
                                    .setHeaderListener(new GiftGoodsRefreshListener(this,
                                            activity));
                            activity.mListView
                                    .setFooterListener(new ActivationGoodsLoadMoreListener(this,
                                            activity));

                        } else {
                            if (activity.mBean.getCurrentPage() == 1) {
                                activity.mGiftsAdapter.setItems(activity.orders, true);
                            } else {
                                activity.mGiftsAdapter.notifyDataSetChanged();
                            }
                        }

                        activity.mListView.setMoreText(activity.mBean.getCurrentPage(),
                                activity.mBean.getTotalPages());
                        activity.setEmptyView(activity.mListView, null);

                    } else {
                        activity.mListView.setFooterLayoutEnable(true);
                    }

                } else {
                    activity.mListView.setFooterLayoutEnable(true);
                    activity.cancelLoadingBar();

                    String errMessage = String.valueOf(JsonParser2
                            .getValue("" + msg.obj, "msg"));
                    if (activity.isEmpty(errMessage) || "null".equals(errMessage)) {
                        errMessage = "未知错误";
                    }
                    Toast.makeText(activity.getContext(), errMessage, Toast.LENGTH_LONG)
                            .show();

                }

            }
        }

    }

}

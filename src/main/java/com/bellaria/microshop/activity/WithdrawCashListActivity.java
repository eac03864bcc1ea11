/*
 * Paged list of withdrawable transactions, with a filter screen. After a login check, getList
 * posts a page request, method "970", with the current record type and year-month filters.
 * initListView turns a reply into rows: it clears them on page 1, appends otherwise, and wires
 * pull-down and load-more listeners the first time. The "筛选" title button opens
 * TransactionDetailFiltrateActivity with the current filters. onActivityResult stores any returned
 * filters and reloads page 1.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.WithdrawCashNewAdapter;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 可提现交易明细
 */
public class WithdrawCashListActivity extends BaseActivity implements View.OnClickListener {
    private XListView mXlistView;
    private WithdrawCashNewAdapter mAdapter;

    /**
     * Request code that matches the filter screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Filter map passed between this screen and the filter screen: stored from its result and
     * passed back as the "map" extra on the next open.
     */
    private TreeMap<String, TreeMap<String, Integer>> mValueMap;
    /**
     * Rows shown by the adapter; page 1 replaces them and later pages are appended.
     */
    private ArrayList<WithdrawCashListBean.WithdrawCashBean> withdrawCashBeens = new ArrayList();
    /**
     * Last parsed page; its record types are sent to the filter screen, so the filter button does
     * nothing until a page has loaded.
     */
    WithdrawCashListBean withdrawCashListBean;
    /**
     * Both filter strings are sent with every page request and change only when the filter screen
     * returns result 101.
     */
    private String recodeTypeNameResult = "";
    private String yearsMonthsResult = "";
    /**
     * 0 means no month or year was returned; the pair goes to the filter screen only when both are
     * nonzero.
     */
    private int mCurrentMonth;
    private int mCurrentYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the login check fails, no list is requested.
        if (!LoginChecker.checkLogin(getContext(), UserPrefs.getUserInfo(getContext()))) {
            return;
        }
        getList(1);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_withdraw_cash_list);
        super.findViewById();
        mXlistView = (XListView) findViewById(R.id.activity_withdraw_cash_list);
        initTitle(mBackTitle, new BaseActivity.TitleButton(0, "可提现交易明细", this), new BaseActivity.TitleButton(0, "筛选  ", this));
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() != null) {
                    // The clicked row is read back from the adapter as a WithdrawCashBean, whose
                    // mode and id go to the detail screen.
                    WithdrawCashListBean.WithdrawCashBean bean = (WithdrawCashListBean.WithdrawCashBean) parent.getAdapter().getItem(position);
                    // withdraw type 11 has no detail page
                    if (bean.getWithdrawType() != 11) {
                        Intent it = new Intent(WithdrawCashListActivity.this, WithAndTransactionDetailActivity.class);
                        it.putExtra("title", bean.getWithdrawCashMode());
                        it.putExtra("realOrderId", bean.getId());
                        startActivity(it);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                if (withdrawCashListBean != null) {
                    Intent intent = new Intent(WithdrawCashListActivity.this, TransactionDetailFiltrateActivity.class);
                    intent.putExtra("recodeTypeName", withdrawCashListBean.getRecodeType());
                    // An empty or absent map is left out of the intent.
                    if (mValueMap != null && mValueMap.size() > 0) {
                        intent.putExtra("map", mValueMap);
                    }
                    if (mCurrentMonth != 0 && mCurrentYear != 0) {
                        intent.putExtra("month", mCurrentMonth);
                        intent.putExtra("year", mCurrentYear);
                    }
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Only result 101 replaces the filters; any other result keeps the previous ones.
                if (resultCode == 101) {
                    recodeTypeNameResult = intent.getStringExtra("recodeTypeNameResult");
                    yearsMonthsResult = intent.getStringExtra("yearsMonthsResult");
                    // Copying into a new TreeMap keeps the map's keys in sorted order.
                    mValueMap = new TreeMap<>((HashMap<String, TreeMap<String, Integer>>) intent.getSerializableExtra("map"));
                    mCurrentYear = intent.getIntExtra("year", 0);
                    mCurrentMonth = intent.getIntExtra("month", 0);
                }
                break;
            default:
                break;
        }
        // Runs for every result, including a cancelled filter screen, so the list reloads from
        // page 1 with whatever filters are current.
        getList(1);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void getList(int pageNow) {
        // The loading bar is shown before the parameters are built.
        showLoadingBar();
        App app = (App) getApplication();
        Map<String, String> param = ApiClient.getInstance().getRecordPage(pageNow, recodeTypeNameResult, yearsMonthsResult, "3", app);
        // A null parameter map from getRecordPage means no request is sent.
        if (null != param) {
            // Posts to the configured domain with method "970"; the reply goes to
            // WithdrawCashListCallback.
            ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
                    .postPhoneMethod("970", ParamEncoder.encode(param)).enqueue(new WithdrawCashListCallback(this));
        }
    }

    /**
     * 填充数据区
     */
    final void initListView(String jsonString) {
        if (isRetOK(jsonString)) {
            mXlistView.setVisibility(View.VISIBLE);
            // The whole body maps to WithdrawCashListBean, which carries the page numbers and the
            // rows.
            withdrawCashListBean = JsonParser2.parseObject(jsonString, WithdrawCashListBean.class);
            if (withdrawCashListBean != null) {
                // Page 1 means a fresh load, refresh or new filter, so older rows are dropped
                // first.
                if (withdrawCashListBean.getCurrentPage() == 1) {
                    withdrawCashBeens.clear();
                }
                withdrawCashBeens.addAll(withdrawCashListBean.getWithdrawCashs());
                // The adapter and both pull listeners are created only once; later pages reuse
                // them.
                if (mAdapter == null) {
                    mAdapter = new WithdrawCashNewAdapter(withdrawCashBeens, getContext());
                    mXlistView.setAdapter(mAdapter);
                    mXlistView.setHeaderListener(new WithdrawCashListHeaderListener(this));
                    mXlistView.setFooterListener(new WithdrawCashListFooterListener(this));
                } else {
                    // Page 1 hands the rebuilt list to setItems with true; other pages only
                    // notify, since the rows were appended to the list the adapter was built with.
                    if (withdrawCashListBean.getCurrentPage() == 1) {
                        mAdapter.setItems(withdrawCashBeens, true);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Passes current and total page counts, e.g. page 3 of 3.
                mXlistView.setMoreText(withdrawCashListBean.getCurrentPage(), withdrawCashListBean.getTotalPages());
                setEmptyView(mXlistView, null);
            } else {
                // When the body does not parse, the rows stay as they were and only the footer
                // layout is enabled.
                mXlistView.setFooterLayoutEnable(true);
            }
        } else {
            mXlistView.setFooterLayoutEnable(true);
            String errorMsg = String.valueOf(JsonParser2.getValue(jsonString, "msg"));
            // String.valueOf gives "null" for a missing msg, so that text counts as empty and
            // becomes "未知错误".
            if (isEmpty(errorMsg) || "null".equals(errorMsg)) {
                errorMsg = "未知错误";
            }
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    }
}

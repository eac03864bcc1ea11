/*
 * Handles the network reply for the sales order list and fills the activity's list from it. Each
 * reply hides the loading bar, then either adds a parsed page to activity.saleOrders or shows an
 * error. Page 1 replaces the rows already shown, and later pages are appended. The first
 * successful page creates the adapter and attaches header and footer listeners. Those listeners
 * hold this callback, reach the activity through it and ask it for page 1 or the next page.
 */
package com.bellaria.microshop.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.view.View;
import android.widget.Toast;

import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/**
 * 销售单网络请求回调
 */
class SaleOrderCallback implements Callback<ResponseBody> {
    /**
     * The activity whose list, bean and adapter fields this callback writes; the pull listeners
     * created below reach the activity through this field.
     */
    final SaleOrderActivity activity;

    SaleOrderCallback(SaleOrderActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // 隐藏转圈图标
        activity.cancelLoadingBar();
        // A null body() on the response is treated the same way as a network failure.
        if (response.body() != null) {
            //解析响应字符串
            String body = ResponseParser.parse(response);
            //通过状态码判断API有么有执行成功
            if (activity.isRetOK(body)) {
                activity.mXlistView.setVisibility(View.VISIBLE);
                activity.saleOrderListBean = JsonParser2.parseObject(body, SaleOrderListBean.class);
                if (activity.saleOrderListBean != null) {
                    if (activity.saleOrderListBean.getCurrentPage() == 1) {
                        // Page 1 means a fresh load or pull-down refresh, so earlier rows are
                        // dropped before the new page is added.
                        activity.saleOrders.clear();
                    }
                    activity.saleOrders.addAll(activity.saleOrderListBean.getSaleOrders());
                    // The adapter and both pull listeners are created only on the first parsed
                    // page; later replies reuse them.
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new SaleOrderAdapter(activity.saleOrders, activity);
                        activity.mXlistView.setAdapter(activity.mAdapter);
                        activity.mXlistView.setHeaderListener(new SaleOrderHeaderRefreshListener(this));
                        activity.mXlistView.setFooterListener(new SaleOrderFooterLoadListener(this));
                    } else {
                        // Page 1 hands the rebuilt list to setItems with true; other pages only
                        // notify, since their rows were appended to activity.saleOrders, the list
                        // the adapter was built with.
                        if (activity.saleOrderListBean.getCurrentPage() == 1) {
                            activity.mAdapter.setItems(activity.saleOrders, true);
                        } else {
                            activity.mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Passes the current and total page counts to the list, e.g. page 2 of 5.
                    activity.mXlistView.setMoreText(activity.saleOrderListBean.getCurrentPage(), activity.saleOrderListBean.getTotalPages());
                    activity.setEmptyView(activity.mXlistView, null);
                } else {
                    // When the body does not parse into a bean, no rows change and only the footer
                    // layout is enabled.
                    activity.mXlistView.setFooterLayoutEnable(true);
                }
            } else {
                activity.showErrorMsg(body, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The loading bar is hidden on failure too, so it does not stay on screen.
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}

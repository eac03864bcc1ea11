/*
 * Applies a list response to InterestListActivity. It hides the loading bar, checks the reply,
 * parses it into interestListBean and merges its entries into items. The first successful load
 * creates the adapter and installs the refresh and load-more listeners, so paging only becomes
 * possible after that load; later pages reuse that adapter.
 */
package com.bellaria.interest.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.interest.adapter.InterestListAdapter;
import com.bellaria.interest.bean.InterestListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class InterestListCallback implements Callback<ResponseBody> {
    final InterestListActivity activity;

    InterestListCallback(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> httpcall, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        // A missing body only shows a toast and leaves the list as it was.
        if (response.body() != null) {
            String s = ResponseParser.getBodyString(response);
            if (activity.isRetOK(s)) {
                activity.cancelLoadingBar();
                // 0 is View.VISIBLE.
                activity.mListView.setVisibility(0);
                activity.interestListBean = JsonParser2.parseObject(s, InterestListBean.class);
                if (activity.interestListBean != null && activity.interestListBean.getInterestList() != null) {
                    // Page 1, from the first load or a pull refresh, replaces the list. For
                    // example, page 2 appends to the page 1 rows, while a later page 1 clears them
                    // first.
                    if (activity.interestListBean.getCurrentPage() == 1) {
                        activity.items.clear();
                    }
                    activity.items.addAll(activity.interestListBean.getInterestList());
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new InterestListAdapter(activity.items, activity);
                        activity.mListView.setAdapter(activity.mAdapter);
                        activity.mListView.setHeaderListener(new HeaderRefreshListener(this));
                        activity.mListView.setFooterListener(new FooterLoadMoreListener(this));
                    } else if (activity.interestListBean.getCurrentPage() == 1) {
                        activity.mAdapter.setItems(activity.items, true);
                    } else {
                        activity.mAdapter.notifyDataSetChanged();
                    }
                    // The footer text comes from the current page against totalPage.
                    activity.mListView.setMoreText(activity.interestListBean.getCurrentPage(), activity.interestListBean.getTotalPage());
                    activity.setEmptyView(activity.mListView, null);
                } else {
                    activity.mListView.setFooterLayoutEnable(true);
                }
            } else {
                // An error reply re-enables the footer and shows the message from the reply's msg
                // field.
                activity.mListView.setFooterLayoutEnable(true);
                activity.cancelLoadingBar();
                activity.showErrorMsg(s, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> httpcall, Throwable throwable) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}

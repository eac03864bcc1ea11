/*
 * Loads one page of followed items into the pull-to-refresh list and keeps the paging state in
 * activity.followBean. The first accepted page builds the adapter and registers header and footer
 * listeners that hold this callback, so later pulls call activity.followList through it. Later
 * pages either replace or append items. Both callbacks first stop the loading bar, and every error
 * branch re-enables the footer so loading more can be tried again.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.adapter.FollowListAdapter;
import com.bellaria.bean.FollowListBean;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class FollowListCallback implements Callback<ResponseBody>{

    final FollowListActivity activity;
    
    FollowListCallback(FollowListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        activity.mListView.onRefreshComplete();
        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                // followBean is overwritten by each parsed page before the null check. The footer
                // listener reads its page number to request the next page.
                activity.followBean = JsonParser2.parseObject(rs, FollowListBean.class);
                if (activity.followBean != null && activity.followBean.getProList() != null) {
                    // The adapter is created, and the listeners registered, only while mAdapter is
                    // still null.
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new FollowListAdapter(activity.followBean.getProList(), activity.getContext(), activity.mListView
                                .getListView());
                        activity.mListView.setAdapter(activity.mAdapter);

                        activity.mListView.setHeaderListener(new FollowListHeaderListener(this));

                        activity.mListView.setFooterListener(new FollowListFooterListener(this));

                    } else {
                        // Page 1 comes from a refresh and replaces the items. Any other page is
                        // appended, for example page 3 after a load-more from page 2.
                        if (activity.followBean.getCurrentPage() == 1) {
                            activity.mAdapter.setItems(activity.followBean.getProList(), true);
                        } else {
                            activity.mAdapter.appendItems(activity.followBean.getProList(), true);
                        }
                    }

                    activity.mListView.setMoreText(activity.followBean.getCurrentPage(), activity.followBean.getTotalPages());
                    activity.setEmptyView(activity.mListView, null);
                }else {
                    activity.mListView.setFooterLayoutEnable(true);
                    ToastUtil.show("操作失败，请稍后重试");
                }
            } else {
                activity.mListView.setFooterLayoutEnable(true);
                activity.showErrorMsg(rs, "msg");
            }
        }else {
            activity.mListView.setFooterLayoutEnable(true);
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        activity.cancelLoadingBar();
        activity.mListView.setFooterLayoutEnable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}

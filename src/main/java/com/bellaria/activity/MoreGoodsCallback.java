/*
 * Applies one page of the MoreDetailActivity goods list returned by the server. Each successful
 * reply replaces activity.goodsList, and its current page drives both this merge and the next
 * load-more request. Page 1 clears activity.item before the new products are added. The adapter
 * and both pull-to-refresh listeners are created only on the first success, and later replies only
 * refresh it. Failures enable the list footer again and report the error.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.adapter.MoreActivityAdapter;
import com.bellaria.moregoods.bean.GoodsListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

class MoreGoodsCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MoreDetailActivity activity;

    MoreGoodsCallback(MoreDetailActivity moreDetailActivity)
    {
        activity = moreDetailActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        activity.cancelLoadingBar();
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                activity.goodsList = JsonParser2.parseObject(resStr, GoodsListBean.class);
                activity.mListView.setVisibility(View.VISIBLE);

                // Clearing on page 1 stops a refresh from piling its items on top of the old list;
                // later pages append to it.
                if (activity.goodsList.getCurrentPage() == 1)
                {
                    activity.item.clear();
                }

                activity.item.addAll(activity.goodsList.getProList());
                // 添加下拉刷新和底部加载下一页的监听
                if (activity.mAdapter == null)
                {
                    activity.mAdapter = new MoreActivityAdapter(activity.item, activity,
                            activity.mListView.getListView());
                    activity.mListView.setAdapter(activity.mAdapter);

                    activity.mListView.setHeaderListener(new HeaderRefreshListener(this));
                    activity.mListView.setFooterListener(new FooterLoadMoreListener(this));

                }
                else
                {
                    // When an adapter already exists, page 1 hands the rebuilt list over through
                    // setItems. Later pages only need notifyDataSetChanged, because items were
                    // appended to the same list.
                    if (activity.goodsList.getCurrentPage() == 1)
                    {
                        activity.mAdapter.setItems(activity.item, true);
                    }
                    else
                    {
                        activity.mAdapter.notifyDataSetChanged();
                    }
                }
                // Sets the footer from the current and total page counts, for example page 2 of 5.
                activity.mListView.setMoreText(activity.goodsList.getCurrentPage(), activity.goodsList.getTotalPages());

                activity.setEmptyView(activity.mListView, null);

            }
            else
            {
                activity.mListView.setFooterLayoutEnable(true);
                activity.showErrorMsg(resStr, "msg");
            }
        }
        else
        {
            activity.mListView.setFooterLayoutEnable(true);
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.cancelLoadingBar();
        activity.mListView.setFooterLayoutEnable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
